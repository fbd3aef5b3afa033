/*
 * Shows what a K3DCamera sees, in one of two ways: it attaches the camera's scene directly, or it
 * copies a snapshot of the camera into an ImageView on every animation frame. The constructor
 * builds a content pane that fills this pane, sizes the image view and the camera scene to it, and
 * sends mouse and scroll events to a CameraToolBox set to the rotate tool. It also adds a small
 * axis camera in the bottom-left corner that follows the main camera's rotation, an invisible pick
 * rectangle, and a label and context menu for choosing the view. The pane starts in snapshot mode;
 * setMode switches mode, and dispose unhooks the tool box and stops the timer.
 */
package vellelor.k3d.cameras.components;

import javafx.animation.AnimationTimer;
import javafx.geometry.Point3D;
import javafx.scene.DepthTest;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuItem;
import javafx.scene.image.ImageView;
import javafx.scene.image.WritableImage;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.ScrollEvent;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.BorderPane;
import javafx.scene.shape.Rectangle;

import vellelor.components.KoLabel;
import vellelor.k3d.cameras.K3DCamera;
import vellelor.k3d.cameras.tools.CameraToolBox;
import vellelor.k3d.cameras.tools.RotateCameraTool;
import vellelor.k3d.cameras.views.CameraView;
import vellelor.k3d.shapes.K3DCameraAxis;
import vellelor.property.KoColorProperty;
import vellelor.property.KoDoubleProperty;
import vellelor.property.KoList;

public class CameraPane extends AnchorPane {
	private static final long serialVersionUID = 1L;

	public static final String SNAPSHOT_MODE = "Snapshot";
	public static final String REALTIME_MODE = "Realtime";
	
	//Realtime mode shows the camera's scene directly.
	//Snapshot mode renders the camera to an image every frame and displays it in an image view.
	private K3DCamera camera;
	private K3DCameraAxis axis;
	private BorderPane contentPane;
	private Rectangle pickRect;
	private ImageView imageView;
	private WritableImage wImage;
	
	/**
	 * Calls drawView once per frame, but only while snapshot mode has it started; realtime mode
	 * and dispose stop it.
	 */
	private AnimationTimer timer = null;
	
	protected CameraToolBox toolBox;
	
	private Point3D mouseCoords;
		
	/**
	 * Pixel size of the square axis viewport; the axis shape gets half of it, for example 100 for
	 * the default 200.
	 */
	protected KoDoubleProperty axisSizeProperty = new KoDoubleProperty(200);
	protected ContextMenu menu;
	protected KoLabel viewLabel = new KoLabel("Default view");
	protected KoColorProperty viewLabelColorProperty = new KoColorProperty();
	
	public CameraPane(K3DCamera camera, double axisSize) {
		this.camera = camera;
		this.axisSizeProperty.set(axisSize);
		initialize();
	}
	
	private void initialize() {
		this.imageView = new ImageView();
		this.timer = new AnimationTimer() {
			@Override
			public void handle(long now) {
				drawView();				
			}
		};
		
		contentPane = new BorderPane();
		contentPane.setMinSize(50, 50);
		AnchorPane.setBottomAnchor(contentPane, 0d);
		AnchorPane.setTopAnchor(contentPane, 0d);
		AnchorPane.setRightAnchor(contentPane, 0d);
		AnchorPane.setLeftAnchor(contentPane, 0d);
		getChildren().add(contentPane);
		
		// Both the image view and the camera scene track the content pane's size, so resizing this
		// pane resizes whichever one is showing.
		imageView.fitHeightProperty().bind(contentPane.heightProperty());
		imageView.fitWidthProperty().bind(contentPane.widthProperty());
		
		camera.getScene().heightProperty().bind(contentPane.heightProperty());
		camera.getScene().widthProperty().bind(contentPane.widthProperty());
		
		//Setup toolbox.
		toolBox = new CameraToolBox();
		// The handlers are registered on this pane, so each event's source is this CameraPane;
		// CameraToolBox.handle relies on that to find the camera.
		addEventHandler(MouseEvent.ANY, toolBox);
		addEventHandler(ScrollEvent.ANY, toolBox);
		toolBox.selectTool(RotateCameraTool.class);
						
		//Setup axis camera.
		int axisSize = (int)axisSizeProperty.get();
		this.axis = new K3DCameraAxis(axisSize/2, 2f, camera);
		K3DCamera axisCamera = new K3DCamera(axis.getNode(), axisSize, axisSize);
		axisCamera.attach();
		AnchorPane.setBottomAnchor(axisCamera.getScene(), 0d);
		AnchorPane.setLeftAnchor(axisCamera.getScene(), 0d);
		// One-way bindings, so the axis gizmo turns with the main camera and can't be rotated on
		// its own.
		axisCamera.xRotProperty().bind(camera.xRotProperty());
		axisCamera.yRotProperty().bind(camera.yRotProperty());
		axisCamera.zRotProperty().bind(camera.zRotProperty());
		getChildren().add(axisCamera.getScene());
		
		//Setup pick rect.
		int size = 2000;
		// A transparent square from -2000 to 2000 on x and y, added to the camera's node with
		// depth testing off; callers reach it through getPickRectangle.
		pickRect = new Rectangle(-size, -size, 2*size, 2*size);
		pickRect.setDepthTest(DepthTest.DISABLE);
		pickRect.setOpacity(0d);
		camera.getNode().getChildren().add(pickRect);

		//Setup view selector.
		menu = new ContextMenu();
		Menu m = new Menu("View");
		KoList<CameraView> viewList = K3DCamera.getViewTypes();
		// Builds one menu item per view type; each lambda captures its own view and sets it as the
		// camera's view when chosen.
		for(int i=0;i<viewList.size();i++) {
			CameraView view = viewList.get(i);
			MenuItem item = new MenuItem(view.getName());
			item.setOnAction(event -> {
				camera.viewProperty().set(view);
			});
			m.getItems().add(item);
		}
		viewLabel.textProperty().bind(camera.viewProperty().asString());
		viewLabel.textFillProperty().bind(viewLabelColorProperty);
		AnchorPane.setLeftAnchor(viewLabel, 10d);
		AnchorPane.setTopAnchor(viewLabel, 10d);
		getChildren().add(viewLabel);

		menu.getItems().add(m);
		
		// Uses setOnMousePressed, which replaces any earlier pressed handler on this pane; only a
		// secondary-button press opens the menu.
		setOnMousePressed(event -> {
			if(event.isSecondaryButtonDown()) {
				menu.show(this, event.getScreenX(), event.getScreenY());
			}
		});
		
		setSnapShotMode();
	}
	
	public void dispose() {
		removeEventHandler(MouseEvent.ANY, toolBox);
		removeEventHandler(ScrollEvent.ANY, toolBox);
		timer.stop();
	}
	
	/**
	 * Matches REALTIME_MODE ignoring case; any other string, including an unknown one, gives
	 * snapshot mode, and a null mode throws NullPointerException.
	 */
	public void setMode(String mode) {
		if(mode.equalsIgnoreCase(REALTIME_MODE)) {
			setRealTimeMode();
		} else {
			//Default fallback to snapshot mode.
			setSnapShotMode();
		}
	}
	
	private void setSnapShotMode() {
		camera.detach();
		contentPane.setCenter(imageView);
		timer.start();
	}
	
	/**
	 * Stops the snapshot timer before the camera is attached and its scene replaces the image
	 * view.
	 */
	private void setRealTimeMode() {
		timer.stop();
		camera.attach();
		contentPane.setCenter(camera.getScene());
	}
	
	private void drawView() {
		// wImage starts as null, and each result is passed back into the next call.
		wImage = camera.getSnapShot(wImage);
		imageView.setImage(wImage);
	}
	
	public K3DCamera getCamera() {
		return camera;
	}
	
	public Rectangle getPickRectangle() {
		return pickRect;
	}
	
	public ContextMenu getMenu() {
		return menu;
	}
	
	public KoColorProperty viewLabelColorProperty() {
		return viewLabelColorProperty;
	}
	
	public CameraToolBox getToolBox() {
		return toolBox;
	}
}
