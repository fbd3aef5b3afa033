/*
 * Builds the camera tool box with rotate, zoom and move tools in that order and makes the rotate
 * tool the selected one.
 */
package vellelor.m3d.cameras.tools;

import vellelor.property.KoList;
import vellelor.tools.ToolBox;

public class CameraToolBox extends ToolBox<CameraTool>{

	private static final long serialVersionUID = 1L;
		
	public CameraToolBox(){
		
		initialize();
	}

	private void initialize(){
		
		KoList<CameraTool> list = new KoList<>();
		list.add(new RotateCameraTool());
		list.add(new ZoomCameraTool());
		list.add(new MoveCameraTool());
		setTools(list);
		selectTool(RotateCameraTool.class);
	}
	
	@Override
	public void dispose() {
	}
}
