/*
 * Axis marker whose three labels turn with a camera: each label group's X, Y and Z rotation angles
 * are bound to the camera's matching rotation properties. The label transforms are reordered so
 * the translation comes first, which makes each label rotate about its own position on the axis
 * instead of having its offset swung around the origin.
 */
package vellelor.k3d.shapes;

import javafx.scene.transform.Transform;

import vellelor.k3d.cameras.K3DCamera;

//--------------------------------------
//class K3DCameraAxis
//--------------------------------------
public class K3DCameraAxis extends K3DAxis
{
//--------------------------------------
//
//  CONSTRUCTORS
//
//--------------------------------------
    /**
     * K3DCameraAxis constructor
     * @param length    - axis length
     * @param width     - axis width
     * @param camera    - camera that controls axis rotation
     */
    public K3DCameraAxis(float length,float width,K3DCamera camera)
    {
        // super builds the label groups that initialize(camera) rearranges.
        super(length,width);

        initialize(camera);
    }

//--------------------------------------
//
//  PRIVATE METHODS
//
//--------------------------------------
    /**
     * Initializes the object
     * @param camera    - camera that controls axis rotation
     */
    private void initialize(K3DCamera camera)
    {
        //Binding axis labels with the camera
        xLabelGroup.getTransforms().clear();
        xLabelGroup.getTransforms().addAll(new Transform[]{xLabelGroup.getTranslation()
                                          ,xLabelGroup.getXRotation()
                                          ,xLabelGroup.getYRotation()
                                          ,xLabelGroup.getZRotation()});

        yLabelGroup.getTransforms().clear();
        yLabelGroup.getTransforms().addAll(new Transform[]{yLabelGroup.getTranslation()
                                          ,yLabelGroup.getXRotation()
                                          ,yLabelGroup.getYRotation()
                                          ,yLabelGroup.getZRotation()});

        zLabelGroup.getTransforms().clear();
        zLabelGroup.getTransforms().addAll(new Transform[]{zLabelGroup.getTranslation()
                                          ,zLabelGroup.getXRotation()
                                          ,zLabelGroup.getYRotation()
                                          ,zLabelGroup.getZRotation()});

        // Bound angles follow the camera on every change and can no longer be set directly,
        // because JavaFX throws if a bound property is set.
        xLabelGroup.getXRotation().angleProperty().bind(camera.xRotProperty());
        yLabelGroup.getXRotation().angleProperty().bind(camera.xRotProperty());
        zLabelGroup.getXRotation().angleProperty().bind(camera.xRotProperty());

        // All three labels get the same angles, so they stay turned alike.
        xLabelGroup.getYRotation().angleProperty().bind(camera.yRotProperty());
        yLabelGroup.getYRotation().angleProperty().bind(camera.yRotProperty());
        zLabelGroup.getYRotation().angleProperty().bind(camera.yRotProperty());

        // The camera must be non-null here, since its three rotation properties are read once to
        // create the bindings.
        xLabelGroup.getZRotation().angleProperty().bind(camera.zRotProperty());
        yLabelGroup.getZRotation().angleProperty().bind(camera.zRotProperty());
        zLabelGroup.getZRotation().angleProperty().bind(camera.zRotProperty());
    }

//--------------------------------------
//
//  PUBLIC METHODS
//
//--------------------------------------
    public void dispose()
    {
        super.dispose();
    }

//--------------------------------------
//
//  SERIALIZATION
//
//--------------------------------------
    private static final long serialVersionUID = 1L;
}
