package vellelor.k3d.cameras;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.geometry.Rectangle2D;
import javafx.scene.Camera;
import javafx.scene.Group;
import javafx.scene.ParallelCamera;
import javafx.scene.Scene;
import javafx.scene.SceneAntialiasing;
import javafx.scene.SnapshotParameters;
import javafx.scene.SubScene;
import javafx.scene.image.WritableImage;
import javafx.scene.paint.Color;

import vellelor.k3d.World;
import vellelor.k3d.cameras.projections.K3DProjection;
import vellelor.k3d.cameras.projections.PerspectiveProjection;
import vellelor.k3d.cameras.views.BackView;
import vellelor.k3d.cameras.views.BottomView;
import vellelor.k3d.cameras.views.CameraView;
import vellelor.k3d.cameras.views.FreeView;
import vellelor.k3d.cameras.views.FrontView;
import vellelor.k3d.cameras.views.LeftView;
import vellelor.k3d.cameras.views.RightView;
import vellelor.k3d.cameras.views.TopView;
import vellelor.k3d.groups.K3DGroup;
import vellelor.property.KoColorProperty;
import vellelor.property.KoDoubleProperty;
import vellelor.property.KoList;
import vellelor.property.KoObjectProperty;

/**
 * A camera node moved by translation and rotation properties, the SubScene it renders into, and
 * snapshot settings that follow the same camera and fill.
 */
public class K3DCamera {

    private static final long serialVersionUID = 1L;

    //views
    public static final CameraView FRONT_VIEW = new FrontView();
    public static final CameraView BACK_VIEW = new BackView();
    public static final CameraView RIGHT_VIEW = new RightView();
    public static final CameraView LEFT_VIEW = new LeftView();
    public static final CameraView TOP_VIEW = new TopView();
    public static final CameraView BOTTOM_VIEW = new BottomView();
    public static final CameraView FREE_VIEW = new FreeView();

    //the node holding the camera; it is translated and rotated by the camera properties
    private K3DGroup group;

    //projection specific
    protected KoObjectProperty<K3DProjection> projectionProperty = new KoObjectProperty<>();

    //scene
    private SubScene scene;

    //the node containing everything in the scene
    private Group root;

    //snapshot parameters
    private SnapshotParameters snapShotParameters;

    //the scene holding the root while a snapshot is taken, so the root's lights light it
    private Scene snapShotScene = new Scene(new World());

    /**
     * The view property holds the current view
     */
    private KoObjectProperty<CameraView> viewProperty = new KoObjectProperty<>(new FrontView());
    //rotation
    protected KoDoubleProperty xRotProperty = new KoDoubleProperty(0);
    protected KoDoubleProperty yRotProperty = new KoDoubleProperty(0);
    protected KoDoubleProperty zRotProperty = new KoDoubleProperty(0);

    //translation
    protected KoDoubleProperty xTransProperty = new KoDoubleProperty(0);
    protected KoDoubleProperty yTransProperty = new KoDoubleProperty(0);
    protected KoDoubleProperty zTransProperty = new KoDoubleProperty(0);

    //the background color
    protected KoColorProperty backgroundColorProperty = new KoColorProperty();

    /**
     * Switches to the free view whenever a rotation changes
     */
    protected transient ChangeListener rotationChangedListener;

    /**
     * Creates a new camera attached to the root node specified and a sub scene of the specified size
     *
     * @param root The root node to attach to
     * @param width The width of the subscene
     * @param height The height of the subscene
     */
    public K3DCamera(Group root, int width, int height) {
        this.root = root;
        initialize(width, height);
        initializeTransient();
    }

    /**
     * Creates a new camera attached to the root node specified and a sub scene of 500 by 500
     *
     * @param root The root node to attach to
     */
    public K3DCamera(Group root) {
        this.root = root;
        initialize(500, 500);
        initializeTransient();
    }

    private void initialize(int width, int height) {

        //create the camera node in care of rotating the viewing
        group = new K3DGroup();

        //create the scene
        scene = new SubScene(new Group(), width, height, true, SceneAntialiasing.BALANCED);

        //create the snap shot parameters
        snapShotParameters = new SnapshotParameters();
        // Snapshots need the depth buffer too, or they would not match what the SubScene shows.
        snapShotParameters.setDepthBuffer(true);

        //listen for changes in the projection
        projectionProperty.addListener((ChangeListener) (ObservableValue observable, Object oldValue, Object newValue) -> {

            //remove the old camera before setting the new one
            if (oldValue != null) {
                // Keeps exactly one camera node in the group when the projection changes.
                group.getChildren().remove(((K3DProjection) oldValue).getCamera());
            }

            //add the new camera and use it for the scene and snapshots
            Camera camera = ((K3DProjection) newValue).getCamera();
            if (camera instanceof ParallelCamera) {
                //a parallel camera sees from the top-left corner: centre it as the perspective camera is
                camera.translateXProperty().bind(scene.widthProperty().divide(-2));
                camera.translateYProperty().bind(scene.heightProperty().divide(-2));
            }
            group.getChildren().add(camera);
            // The snapshot parameters get the same camera, otherwise snapshots would use a default
            // camera instead.
            scene.setCamera(camera);
            snapShotParameters.setCamera(camera);

        });

        //default is perspective projection
        projectionProperty.set(new PerspectiveProjection());

        //bind the group's translation and rotation to the camera properties
        group.getTranslation().xProperty().bind(xTransProperty);
        group.getTranslation().yProperty().bind(yTransProperty);
        group.getTranslation().zProperty().bind(zTransProperty);

        group.getXRotation().angleProperty().bind(xRotProperty);
        group.getYRotation().angleProperty().bind(yRotProperty);
        group.getZRotation().angleProperty().bind(zRotProperty);

    }

    /**
     * Kept apart from initialize because readResolve runs it again to rebuild the transient
     * listener.
     */
    private void initializeTransient() {

        //transient variable
        rotationChangedListener = (ObservableValue observable, Object oldValue, Object newValue) -> {
            // Any rotation change made outside a view switches the view to free.
            viewProperty.set(FREE_VIEW);
        };

        //apply the new view without switching to the free view
        viewProperty.addListener((ChangeListener) (ObservableValue observable, Object oldValue, Object newValue) -> {
            // While a view sets the rotations, the rotation listeners are off so those changes do
            // not flip the view back to free. finally restores them even if the view throws.
            xRotProperty.removeListener(rotationChangedListener);
            yRotProperty.removeListener(rotationChangedListener);
            zRotProperty.removeListener(rotationChangedListener);
            try {
                ((CameraView) newValue).set(K3DCamera.this);
            } finally {
                xRotProperty.addListener(rotationChangedListener);
                yRotProperty.addListener(rotationChangedListener);
                zRotProperty.addListener(rotationChangedListener);
            }
        });

        xRotProperty.addListener(rotationChangedListener);
        yRotProperty.addListener(rotationChangedListener);
        zRotProperty.addListener(rotationChangedListener);

        //apply the background color to the scene and snapshots
        backgroundColorProperty.addListener((ChangeListener) (ObservableValue observable, Object oldValue, Object newValue) -> {
            // Only changes are applied; the property's initial value is not pushed to the scene or
            // the snapshot.
            snapShotParameters.setFill((Color) newValue);
            scene.setFill((Color) newValue);
        });

    }

    /**
     * Provides a list of the current predefined view types
     *
     * @return List of the current predefined view types
     */
    public static KoList<CameraView> getViewTypes() {
        // A new list on each call, in this order, so callers may change it freely.
        KoList<CameraView> types = new KoList<>();
        types.add(FRONT_VIEW);
        types.add(BACK_VIEW);
        types.add(RIGHT_VIEW);
        types.add(LEFT_VIEW);
        types.add(TOP_VIEW);
        types.add(BOTTOM_VIEW);
        types.add(FREE_VIEW);
        return types;
    }

    /**
     * Attaches the camera to a group node to be able to view it from all directions
     *
     */
    public void attach() {

        //make the scene reference the root node
        scene.setRoot(root);
        // The SubScene is recorded on the root so getSnapShot can find and later restore the scene
        // currently holding it.
        root.getProperties().put(K3DCamera.class, scene);

        //attach the camera node to the top node so it can be seen
        root.getChildren().add(getNode());

    }

    /**
     * Detaches this camera
     */
    public void detach() {

        //unhook the camera
        scene.setRoot(new World());
        // Removes the entry only if it still maps to this scene, so another camera that has since
        // claimed the root keeps its entry.
        root.getProperties().remove(K3DCamera.class, scene);
        root.getChildren().remove(getNode());

    }

    /**
     * Takes a snap shot of the view.
     *
     * @param wImage The image to write the snapshot to or null if a new image should be created
     * @return wImage The image passed in or a new image if the image passed in was null or of a different size
     */
    public WritableImage getSnapShot(WritableImage wImage) {
        
        //a snapshot is lit by the lights of the root's scene only: lend the root to the snapshot scene
        SubScene holder = (SubScene) root.getProperties().get(K3DCamera.class);
        if (holder != null) {
            holder.setRoot(new World());
        }
        snapShotScene.setRoot(root);

        //take a snapshot
        double height = scene.getHeight();
        double width = scene.getWidth();
        // The viewport matches the SubScene size. The passed image is reused only when its size
        // matches exactly; a 400 by 400 image for a 500 by 500 scene is replaced.
        snapShotParameters.setViewport(new Rectangle2D(0, 0, width, height));
        if (wImage == null || wImage.getWidth() != width || wImage.getHeight() != height) {
            wImage = root.snapshot(snapShotParameters, null);
        } else {
            root.snapshot(snapShotParameters, wImage);
        }
        snapShotScene.setRoot(new World());
        if (holder != null) {
            holder.setRoot(root);
        }
        return wImage;
       

    }

    /**
     * The view property of this camera
     *
     * @return The view property
     */
    public KoObjectProperty<CameraView> viewProperty() {
        return viewProperty;
    }

    /**
     * Rebuilds the transient listener and re-registers the listeners when an instance is read
     * back.
     */
    protected Object readResolve() {
        initializeTransient();
        return this;
    }

    /**
     * The node associated with the camera position
     *
     * @return The node associated with the camera position
     */
    public K3DGroup getNode() {
        return group;
    }

    /**
     * The drawing area associated with this camera
     *
     * @return The drawing area associated with this camera
     */
    public SubScene getScene() {
        return scene;
    }

    /**
     * The x rotation property of this camera
     *
     * @return The x rotation property of this camera
     */
    public KoDoubleProperty xRotProperty() {
        return xRotProperty;
    }

    /**
     * The y rotation property of this camera
     *
     * @return The y rotation property of this camera
     */
    public KoDoubleProperty yRotProperty() {
        return yRotProperty;
    }

    /**
     * The z rotation property of this camera
     *
     * @return The z rotation property of this camera
     */
    public KoDoubleProperty zRotProperty() {
        return zRotProperty;
    }

    /**
     * The background color property of this camera
     *
     * @return The background color property of this camera
     */
    public KoColorProperty backgroundColorProperty() {
        return backgroundColorProperty;
    }

    /**
     * The X translation property of this camera
     *
     * @return The X translation property of this camera
     */
    public KoDoubleProperty xTransProperty() {
        return xTransProperty;
    }

    /**
     * The Y translation property of this camera
     *
     * @return The Y translation property of this camera
     */
    public KoDoubleProperty yTransProperty() {
        return yTransProperty;
    }

    /**
     * The Z translation property of this camera
     *
     * @return The Z translation property of this camera
     */
    public KoDoubleProperty zTransProperty() {
        return zTransProperty;
    }

    /**
     *
     * Property holding the current camera projection being used
     *
     * @return Projection property for this camera
     */
    public KoObjectProperty<K3DProjection> projectionProperty() {
        return projectionProperty;
    }

}
