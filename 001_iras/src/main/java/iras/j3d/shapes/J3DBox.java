/*
 * Describes a box shape by width, height and depth, each 1.0 by default, filled either from
 * BoxParameters or through the setters that BoxPanel is given. Its geometry is built by handing
 * those three sizes and the inherited division count to a box factory.
 */
package iras.j3d.shapes;

import iras.j3d.shapes.factories.J3DBoxFactory;
import iras.j3d.shapes.geometry.J3DGeometry;
import iras.j3d.shapes.panels.BoxPanel;
import iras.shapes.parameters.BoxParameters;

import javax.swing.JPanel;

public class J3DBox extends J3DShape {
	private static final long serialVersionUID = 1L;

	private double depth = 1.0;
	private double height = 1.0;
	private double width = 1.0;

	public J3DBox(BoxParameters param) {
		super(param);

		depth = param.depth;
		height = param.height;
		width = param.width;

		initialize();
	}

	public J3DBox() {
		initialize();
	}

	private void initialize() {
		reset();
	}

	@Override
	public void dispose() {
		super.dispose();
	}

	@Override
	protected void create(J3DGeometry geo) {
		// A new factory is made on every build, so the current flip setting is read each time.
		J3DBoxFactory factory = new J3DBoxFactory(isFlip());
		factory.construct(geo, width, height, depth, getDivisions());
	}

	@Override
	protected JPanel createPanel() {
		return new BoxPanel(this);
	}

	public double getDepth() {
		return depth;
	}

	public void setDepth(double depth) {
		this.depth = depth;
	}

	public double getHeight() {
		return height;
	}

	public void setHeight(double height) {
		this.height = height;
	}

	public double getWidth() {
		return width;
	}

	public void setWidth(double width) {
		this.width = width;
	}
}
