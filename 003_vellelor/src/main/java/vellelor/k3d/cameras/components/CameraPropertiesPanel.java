/*
 * Shows a form that edits a camera's three rotations, three positions and its projection. The
 * seven rows are built once in the constructor. setCamera then points each field at the matching
 * property of the given camera, so the same panel can be moved to another camera.
 */
package vellelor.k3d.cameras.components;

import vellelor.components.KoComboBox;
import vellelor.components.KoDoubleField;
import vellelor.components.KoInputField;
import vellelor.components.PropertiesPane;
import vellelor.k3d.cameras.K3DCamera;
import vellelor.k3d.cameras.projections.K3DProjection;

public class CameraPropertiesPanel extends PropertiesPane {
	private static final long serialVersionUID = 1L;
	
	private K3DCamera camera;
	
	private KoDoubleField xRotField = new KoDoubleField();
	private KoDoubleField yRotField = new KoDoubleField();
	private KoDoubleField zRotField = new KoDoubleField();
	private KoDoubleField xTransField = new KoDoubleField();
	private KoDoubleField yTransField = new KoDoubleField();
	private KoDoubleField zTransField = new KoDoubleField();
	/**
	 * Filled with fresh instances from K3DProjection.getTypes. Because K3DProjection.equals
	 * compares only the class, these still match the camera's own projection object of the same
	 * type.
	 */
	private KoComboBox<K3DProjection> projComboBox = new KoComboBox<>(true);
	
	public CameraPropertiesPanel() {
		initialize();
	}
	
	private void initialize() {
		projComboBox.getItems().addAll(K3DProjection.getTypes());
		
		addRow(new KoInputField(xRotField, "X rot: ", "Camera rotation around x-axis."));
		addRow(new KoInputField(yRotField, "Y rot: ", "Camera rotation around y-axis."));
		addRow(new KoInputField(zRotField, "Z rot: ", "Camera rotation around z-axis."));
		
		addRow(new KoInputField(xTransField, "X pos: ", "Camera x position."));
		addRow(new KoInputField(yTransField, "Y pos: ", "Camera y position."));
		addRow(new KoInputField(zTransField, "Z pos: ", "Camera z position."));
		
		addRow(new KoInputField(projComboBox, "Projection: ", "Camera projection type."));
	}
	
	public void dispose() {
	
	}
	
	public void setCamera(K3DCamera camera) {
		this.camera = camera;
		// A null camera is stored, and the fields keep the properties they were given before.
		if(camera == null)
			return;
		xRotField.setProperty(camera.xRotProperty());
		yRotField.setProperty(camera.yRotProperty());
		zRotField.setProperty(camera.zRotProperty());
		xTransField.setProperty(camera.xTransProperty());
		yTransField.setProperty(camera.yTransProperty());
		zTransField.setProperty(camera.zTransProperty());
		projComboBox.setProperty(camera.projectionProperty());
	}
}
