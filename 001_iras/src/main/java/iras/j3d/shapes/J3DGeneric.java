/*
 * Holds an arbitrary geometry in tGeo, set through setGeometry(), and copies it out whenever
 * create() is asked to build this shape's geometry.
 */
package iras.j3d.shapes;

import iras.j3d.shapes.geometry.J3DGeometry;
import iras.j3d.shapes.panels.GenericPanel;
import iras.shapes.parameters.IrasShapeParameters;

import javax.swing.JPanel;

public class J3DGeneric extends J3DShape {
	private static final long serialVersionUID = 1L;

	private J3DGeometry tGeo = new J3DGeometry();

	public J3DGeneric(IrasShapeParameters param) {
		super(param);
		initialize();
	}

	public J3DGeneric() {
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
		// Copies rather than hands over tGeo, so the built geometry and the stored one stay
		// separate objects.
		geo.copy(tGeo);
	}

	@Override
	protected JPanel createPanel() {
		return new GenericPanel(this);
	}

	public void setGeometry(J3DGeometry geo) {
		tGeo.copy(geo);
	}

	@Override
	public Object readResolve() {
		super.readResolve();

		return this;
	}
}
