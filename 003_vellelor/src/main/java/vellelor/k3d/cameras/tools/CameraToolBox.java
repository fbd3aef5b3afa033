/*
 * Holds the rotate, zoom and move camera tools. Before the base ToolBox handles an event, it gives
 * the selected tool the camera of the CameraPane that sent the event, so the tool acts on that
 * pane's camera.
 */
package vellelor.k3d.cameras.tools;

import javafx.scene.input.InputEvent;

import vellelor.k3d.cameras.components.CameraPane;
import vellelor.property.KoList;
import vellelor.tools.ToolBox;

public class CameraToolBox extends ToolBox<CameraTool> {
	private static final long serialVersionUID = 1L;
	
	public CameraToolBox() {
		initialize();
	}
	
	private void initialize() {
		KoList<CameraTool> list = new KoList<CameraTool>();
		list.add(new RotateCameraTool());
		list.add(new ZoomCameraTool());
		list.add(new MoveCameraTool());
		
		setTools(list);
	}
	
	public void dispose() {
		
	}

	public void handle(InputEvent evt) {
		// With no tool selected, the event is ignored.
		if(selectedTool == null)
			return;
		if(evt.getSource() instanceof CameraPane) {
			CameraPane p = (CameraPane)evt.getSource();
			selectedTool.setCamera(p.getCamera());
		}
		super.handle(evt);
	}	
}
