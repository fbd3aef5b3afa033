/*
 * Builds an axis marker from three thin boxes, blue along X, red along Y and green along Z, each
 * with a matching letter label placed at half the axis length on its axis. All six nodes replace
 * the content of the group created by K3DShape. setLength and setWidth only store values; rebuild
 * then pushes them into the box geometries and label offsets.
 */
package vellelor.k3d.shapes;

import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;

import vellelor.k3d.groups.K3DGroup;
import vellelor.k3d.shapes.primitives.K3DBox;

//---------------------------------------
//class K3DAxis
//---------------------------------------
public class K3DAxis extends K3DShape
{
//---------------------------------------
//
//  PROTECTED MEMBERS
//
//---------------------------------------
    protected float length = 1.0F;
    /**
     * Cross-section size of each box, while length is its extent along its own axis.
     */
    protected float width = 1.0F;
    /**
     * Protected so subclasses can change the label transforms, as K3DCameraAxis does.
     */
    protected K3DGroup xLabelGroup;
    protected K3DGroup yLabelGroup;
    protected K3DGroup zLabelGroup;

//---------------------------------------
//
//  PRIVATE MEMBERS
//
//---------------------------------------
    private K3DBox xAxis;
    private K3DBox yAxis;
    private K3DBox zAxis;

//---------------------------------------
//
//  CONSTRUCTORS
//
//---------------------------------------
    /**
     * K3DAxis constructor
     * @param length        - axis length
     * @param width         - axis width
     */
    public K3DAxis(float length,float width)
    {
        // super() runs K3DShape's initialize, which creates the group filled below.
        super();

        // Must be set before initialize, which sizes the boxes and places the labels from these
        // fields.
        this.length = length;
        this.width = width;

        initialize();
    }

//---------------------------------------
//
//  PRIVATE METHODS
//
//---------------------------------------
    /**
     * Initializes the object
     */
    private void initialize()
    {
        String fontName = "Arial";
        float fontSize = 30;

        //Create axis shapes
        xAxis = new K3DBox(length,width,width);
        yAxis = new K3DBox(width,length,width);
        zAxis = new K3DBox(width,width,length);

        xAxis.setColor(Color.BLUE);
        yAxis.setColor(Color.RED);
        zAxis.setColor(Color.GREEN);

        //Create X Label
        Label xLabel = new Label("x");
        xLabel.setTextFill(Color.BLUE);
        xLabel.setFont(new Font(fontName,fontSize));

        xLabelGroup = new K3DGroup();
        xLabelGroup.getChildren().add(xLabel);
        // The label sits at length/2 along X, for example 50 for a length of 100.
        xLabelGroup.getTranslation().setX(length/2.0);

        //Create Y Label
        Label yLabel = new Label("y");
        yLabel.setTextFill(Color.RED);
        yLabel.setFont(new Font(fontName,fontSize));

        yLabelGroup = new K3DGroup();
        yLabelGroup.getChildren().add(yLabel);
        yLabelGroup.getTranslation().setY(length/2.0);

        //Create Z Label
        Label zLabel = new Label("z");
        zLabel.setFont(new Font(fontName,fontSize));
        zLabel.setTextFill(Color.GREEN);

        zLabelGroup = new K3DGroup();
        zLabelGroup.getChildren().add(zLabel);
        zLabelGroup.getTranslation().setZ(length/2.0);

        // Clearing removes the MeshView that K3DShape put in the group, so only the boxes and
        // labels are shown.
        group.getChildren().clear();
        group.getChildren().addAll(new Node[]{xAxis.getNode()
                                  ,yAxis.getNode()
                                  ,zAxis.getNode()
                                  ,xLabelGroup
                                  ,yLabelGroup
                                  ,zLabelGroup});
    }

//---------------------------------------
//
//  PUBLIC METHODS
//
//---------------------------------------
    public void dispose()
    {
        super.dispose();
    }

    @Override
    public void rebuild()
    {
        //Rebuild X axis
        xAxis.getGeometry().setWidth(length);
        xAxis.getGeometry().setHeight(width);
        xAxis.getGeometry().setDepth(width);
        xLabelGroup.getTranslation().setX(length/2.0);
        xAxis.rebuild();

        //Rebuild Y axis
        yAxis.getGeometry().setWidth(width);
        yAxis.getGeometry().setHeight(length);
        yAxis.getGeometry().setDepth(width);
        yLabelGroup.getTranslation().setY(length/2.0);
        yAxis.rebuild();

        //Rebuild Z axis
        zAxis.getGeometry().setHeight(width);
        zAxis.getGeometry().setWidth(width);
        zAxis.getGeometry().setDepth(length);
        zLabelGroup.getTranslation().setZ(length/2.0);
        zAxis.rebuild();
    }

    public float getLength()
    {
        return length;
    }
    /**
     * Only stores the value, so nothing changes on screen until rebuild is called.
     */
    public void setLength(float length)
    {
        this.length = length;
    }

    public float getWidth()
    {
        return width;
    }
    public void setWidth(float width)
    {
        this.width = width;
    }

//---------------------------------------
//
//  SERIALIZATION
//
//---------------------------------------
    private static final long serialVersionUID = 1L;
}
