/*
 * Four-view 3D canvas: it builds four cameras over one shared world group, each with a rotation
 * tool and a camera pane, and lays the panes out in a quad split. The first camera keeps its
 * default view; the others get top, right and free views. Every camera and pane binds to this
 * canvas's background and label colour properties. Pressing the mouse in a pane selects it,
 * switching it to realtime mode and the rest to snapshot mode, and fires a camera-selected event.
 * maximize toggles between the selected pane alone and the quad layout.
 */
package vellelor.k3d.components;

import javafx.event.EventHandler;
import javafx.scene.Group;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.paint.Color;

import vellelor.components.QuadSplitPane;
import vellelor.k3d.cameras.K3DCamera;
import vellelor.k3d.cameras.components.CameraPane;
import vellelor.k3d.cameras.tools.RotateCameraTool;
import vellelor.k3d.cameras.views.FreeView;
import vellelor.k3d.cameras.views.RightView;
import vellelor.k3d.cameras.views.TopView;
import vellelor.k3d.events.CameraSelectedEvent;
import vellelor.property.KoColorProperty;
import vellelor.property.KoList;

/**
 * Canvas that holds four {@link CameraPane}
 */
public class K3DGroupCanvas extends BorderPane implements EventHandler<MouseEvent> {
	/** Contains 4 panel */
	private QuadSplitPane splitPane;
	/** Actual selected panel */
	protected CameraPane selectedPanel = null;
	/** 3D world */
	protected Group world;
	/** panel list */
	protected KoList<CameraPane> panelList = new KoList<>();
	/** event fired when something was selected */
	protected CameraSelectedEvent selectedEvent;
	/** background property */
	protected KoColorProperty backgroundColorProperty = new KoColorProperty(Color.GREY);
	/** label property */
	protected KoColorProperty labelColorProperty = new KoColorProperty(Color.WHITE);

	/**
	 * Constructs a new {@link K3DGroupCanvas}
	 * 
	 * @param world
	 *            3D world
	 */
	public K3DGroupCanvas(Group world) {
		this.world = world;

		initialize();
	}

	private void initialize() {
		selectedEvent = new CameraSelectedEvent();

		// Axis size handed to every CameraPane here; K3DCanvas uses 200 for its single pane.
		int axisSize = 120;

		K3DCamera camera = new K3DCamera(world);
		// A binding rather than a one-off set, so later changes to backgroundColorProperty reach
		// this camera too.
		camera.backgroundColorProperty().bind(backgroundColorProperty);

		RotateCameraTool cTool = new RotateCameraTool();
		cTool.setCamera(camera);

		CameraPane cameraPanel = new CameraPane(camera, axisSize);
		cameraPanel.viewLabelColorProperty().bind(labelColorProperty);
		cameraPanel.getStyleClass().add("unselected-border-panel");
		cameraPanel.addEventHandler(MouseEvent.ANY, this);
		// panelList order (default, top, right, free) is the order restore passes to the split
		// pane.
		panelList.add(cameraPanel);

		// The camera, tool and pane variables are reused; each remaining block repeats the same
		// wiring with a different view.
		camera = new K3DCamera(world);
		camera.backgroundColorProperty().bind(backgroundColorProperty);
		camera.viewProperty().set(new TopView());

		cTool = new RotateCameraTool();
		cTool.setCamera(camera);

		cameraPanel = new CameraPane(camera, axisSize);
		cameraPanel.viewLabelColorProperty().bind(labelColorProperty);
		cameraPanel.getStyleClass().add("unselected-border-panel");
		cameraPanel.addEventHandler(MouseEvent.ANY, this);
		panelList.add(cameraPanel);

		camera = new K3DCamera(world);
		camera.backgroundColorProperty().bind(backgroundColorProperty);
		camera.viewProperty().set(new RightView());

		cTool = new RotateCameraTool();
		cTool.setCamera(camera);

		cameraPanel = new CameraPane(camera, axisSize);
		cameraPanel.viewLabelColorProperty().bind(labelColorProperty);
		cameraPanel.getStyleClass().add("unselected-border-panel");
		cameraPanel.addEventHandler(MouseEvent.ANY, this);
		panelList.add(cameraPanel);

		camera = new K3DCamera(world);
		camera.backgroundColorProperty().bind(backgroundColorProperty);
		camera.viewProperty().set(new FreeView());

		cTool = new RotateCameraTool();
		cTool.setCamera(camera);

		cameraPanel = new CameraPane(camera, axisSize);
		cameraPanel.viewLabelColorProperty().bind(labelColorProperty);
		cameraPanel.getStyleClass().add("unselected-border-panel");
		cameraPanel.addEventHandler(MouseEvent.ANY, this);
		panelList.add(cameraPanel);

		splitPane = new QuadSplitPane();
		// Must run after splitPane exists and all four panes are in panelList, since it fills the
		// split pane from that list and puts it in the centre.
		restore();
	}

	private void select(CameraPane panel) {
		// Pressing the already selected pane again returns here, so modes are not reset and no
		// second event fires.
		if (selectedPanel == panel) {
			return;
		}

		for (int i = 0; i < panelList.size(); i++) {
			CameraPane p = panelList.get(i);
			// Only selected-border-panel is toggled; every pane keeps unselected-border-panel from
			// initialize.
			if (p != panel) {
				p.setMode("Snapshot");
				p.getStyleClass().remove("selected-border-panel");
			}
		}

		panel.setMode("Realtime");
		panel.getStyleClass().add("selected-border-panel");
		selectedPanel = panel;

		// Fired after selectedPanel is updated, so listeners calling getSelectedPanel see the new
		// pane.
		selectedEvent.fireEvent(panel.getCamera());
	}

	/**
	 * Gets selected panel
	 * 
	 * @return panel
	 */
	public CameraPane getSelectedPanel() {
		return selectedPanel;
	}

	/**
	 * Maximize selected canvas
	 */
	public void maximize() {
		// selectedPanel stays null until the first mouse press on a pane, so maximize does nothing
		// before that.
		if (selectedPanel == null) {
			return;
		}

		// A cleared split pane serves as the maximized state, so a second call brings back the
		// quad layout.
		if (splitPane.isClear()) {
			restore();
		} else {
			splitPane.clear();
			setCenter(selectedPanel);
		}
	}

	/**
	 * Restores canvas
	 */
	public void restore() {
		setCenter(splitPane);
		splitPane.set(panelList);
	}

	/**
	 * Camera panels EventHandler
	 */
	@Override
	public void handle(MouseEvent evt) {
		// The handler is registered for every mouse event type, but only MOUSE_PRESSED changes the
		// selection.
		if (evt.getSource() instanceof CameraPane) {
			CameraPane cPane = (CameraPane) evt.getSource();
			if (evt.getEventType().equals(MouseEvent.MOUSE_PRESSED)) {
				select(cPane);
			}
		}
	}

	public CameraSelectedEvent getSelectedEvent() {
		return selectedEvent;
	}

	/**
	 * Every camera's background is bound to this property, so setting it recolours all four views.
	 */
	public KoColorProperty backgroundColorProperty() {
		return backgroundColorProperty;
	}

	public KoColorProperty labelColorProperty() {
		return labelColorProperty;
	}
}
