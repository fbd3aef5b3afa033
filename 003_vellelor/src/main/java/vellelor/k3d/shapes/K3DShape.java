/*
 * Base for meshed shapes: one TriangleMesh drawn by a MeshView with a PhongMaterial, held in a
 * K3DGroup that callers place in the scene and move, rotate and scale. Color and draw mode live in
 * properties bound into the material and view, so setters take effect at once. The scene objects
 * are transient and are recreated and rebound in readObject. Subclasses fill the mesh and override
 * rebuild and event, which do nothing here.
 */
package vellelor.k3d.shapes;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

import javafx.scene.paint.Color;
import javafx.scene.paint.PhongMaterial;
import javafx.scene.shape.CullFace;
import javafx.scene.shape.DrawMode;
import javafx.scene.shape.MeshView;
import javafx.scene.shape.TriangleMesh;
import javafx.scene.transform.Rotate;
import javafx.scene.transform.Translate;

import vellelor.event.KoEventListener;
import vellelor.k3d.groups.K3DGroup;
import vellelor.k3d.shapes.events.GeometryChangedEvent;
import vellelor.property.KoColorProperty;
import vellelor.property.KoObjectProperty;

//---------------------------------------
//class K3DShape
//---------------------------------------
public abstract class K3DShape implements Serializable, KoEventListener<GeometryChangedEvent>
{
//----------------------------------
//
//  PROTECTED MEMBERS
//
//----------------------------------
    protected transient TriangleMesh    mesh;
    protected transient MeshView        meshView;
    protected transient PhongMaterial   material;
    protected transient K3DGroup        group;
    /**
     * Not marked transient, unlike the scene objects, and readObject rebinds the new material to
     * it.
     */
    protected KoColorProperty           colorProperty;

//----------------------------------
//
//  PRIVATE MEMBERS
//
//----------------------------------
    private KoObjectProperty<DrawMode> drawModeProperty;

//----------------------------------
//
//  CONSTRUCTORS
//
//----------------------------------
    /**
     * K3DShape constructor
     */
    public K3DShape()
    {
        // The properties must exist before initialize, since it binds the material and view to
        // them.
        colorProperty = new KoColorProperty();
        drawModeProperty = new KoObjectProperty<DrawMode>();

        initialize();
    }

//----------------------------------
//
//  PRIVATE METHODS
//
//----------------------------------
    /**
     * Initializes the object
     */
    private void initialize()
    {
        mesh = new TriangleMesh();
        meshView = new MeshView();
        material = new PhongMaterial();

        // Back faces are culled, so faces seen from behind are not drawn.
        meshView.setCullFace(CullFace.BACK);

        //Binding material with its properties
        material.diffuseColorProperty().bind(colorProperty);
        material.specularColorProperty().bind(colorProperty);

        //Setup mesh view
        meshView.setMesh(mesh);
        meshView.setMaterial(material);
        // Lets code that only has the MeshView or group, such as from a pick, reach this shape
        // through getUserData.
        meshView.setUserData(this);
        meshView.drawModeProperty().bind(drawModeProperty);

        //Setup the group
        group = new K3DGroup();
        group.setUserData(this);
        group.getChildren().add(meshView);
    }

//----------------------------------
//
//  PUBLIC METHODS
//
//----------------------------------
    public void dispose()
    {

    }

    /**
     * Gets shape node
     * @return the group holding the shape
     */
    public K3DGroup getNode()
    {
        // Returns the same group on every call until readObject replaces it.
        return group;
    }

    /**
     * Rebuilds the shape configuration and views
     */
    public void rebuild()
    {

    }

    /**
     * Does nothing here, so subclasses that react to geometry changes must override it.
     */
    @Override
    public void event(GeometryChangedEvent event)
    {

    }

    //------------------------------
    //Drawing methods
    //------------------------------
    public void setColor(Color c)
    {
        colorProperty.setValue(c);
    }

    public Color getColor()
    {
        // The cast assumes the property holds a Color or null.
        return (Color)colorProperty.getValue();
    }

    public void setDrawMode(DrawMode m)
    {
        drawModeProperty.setValue(m);
    }

    public DrawMode getDrawMode()
    {
        return (DrawMode)drawModeProperty.getValue();
    }

    //------------------------------
    //Scaling methods
    //------------------------------
    public double getScaleX()
    {
        return group.getScaleX();
    }

    public void setScaleX(double s)
    {
        // Scale is set on the group's own scale properties, separate from its transform list.
        group.setScaleX(s);
    }

    public double getScaleY()
    {
        return group.getScaleY();
    }

    public void setScaleY(double s)
    {
        group.setScaleY(s);
    }

    public double getScaleZ()
    {
        return group.getScaleZ();
    }

    public void setScaleZ(double s)
    {
        group.setScaleZ(s);
    }

    //------------------------------
    //Axis translation
    //------------------------------
    public Translate getTranslation()
    {
        // Live Translate of the group, so changes move the shape at once.
        return group.getTranslation();
    }

    //------------------------------
    //Axis rotation
    //------------------------------
    public Rotate getXRotation()
    {
        return group.getXRotation();
    }

    public Rotate getYRotation()
    {
        return group.getYRotation();
    }

    public Rotate getZRotation()
    {
        return group.getZRotation();
    }

//----------------------------------
//
//  GETTERS/SETTERS
//
//----------------------------------
    public KoColorProperty colorProperty()
    {
        return colorProperty;
    }

    public KoObjectProperty<DrawMode> drawModeProperty()
    {
        return drawModeProperty;
    }

//----------------------------------
//
//  SERIALIZATION
//
//----------------------------------
    private static final long serialVersionUID = 1L;

    /**
     * Restores the non-transient fields, then initialize rebuilds the mesh, view, material and
     * group and binds them to the restored properties.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
    {
        in.defaultReadObject();
        // The new group has zero rotations, zero translation and scale 1, since none of these were
        // saved, and the mesh is empty until rebuilt.
        initialize();
    }
}
