/*
 * Edits an M3DTorus with inner and outer radius fields and a phi range slider after the shared
 * ShapePanel rows, then binds them to the torus. The slider's low and high thumbs drive phiMin and
 * phiMax.
 */
package vellelor.m3d.shapes.panels;

import vellelor.components.KoDoubleField;
import vellelor.components.KoInputField;
import vellelor.components.KoRangeSlider;
import vellelor.m3d.shapes.M3DTorus;
import vellelor.text.Greek;

public class TorusPanel extends ShapePanel {
	private static final long serialVersionUID = 1L;
	private KoDoubleField innerRadiusField = new KoDoubleField();
	private KoDoubleField outerRadiusField = new KoDoubleField();
	private KoRangeSlider phiSpinner = new KoRangeSlider();

	public TorusPanel(M3DTorus torus) {
		super(torus);
		initialize();
	}

	private void initialize() {
		phiSpinner.setShowTickMarks(true);
		phiSpinner.setShowTickLabels(true);
		// A full turn from 0 to 360 degrees, with major ticks labelled every 50 units.
		phiSpinner.setRange(0.0, 360.0);
		phiSpinner.setMajorTickUnit(50.0);

		addRow(new KoInputField(innerRadiusField, "Inner radius:", "Inner radius."));
		addRow(new KoInputField(outerRadiusField, "Outer radius:", "Outer radius."));
		addRow(new KoInputField(phiSpinner, Greek.phi() + " (deg):", "Azimuthal angle of the sphere."));

		// The constructor passes an M3DTorus to super, so this cast matches.
		M3DTorus torus = (M3DTorus) shape;
		innerRadiusField.setProperty(torus.innerRadiusProperty());
		outerRadiusField.setProperty(torus.outerRadiusProperty());
		phiSpinner.setLowProperty(torus.phiMinProperty());
		phiSpinner.setHighProperty(torus.phiMaxProperty());
	}

}
