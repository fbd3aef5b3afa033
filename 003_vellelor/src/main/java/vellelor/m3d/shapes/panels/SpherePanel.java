/*
 * Edits an M3DSphere through min and max radius fields and two range sliders, one for the polar
 * angle theta and one for the azimuthal angle phi, added after the shared ShapePanel rows. Each
 * slider edits a pair of sphere properties: the low thumb sets the minimum and the high thumb sets
 * the maximum.
 */
package vellelor.m3d.shapes.panels;

import vellelor.components.KoDoubleField;
import vellelor.components.KoInputField;
import vellelor.components.KoRangeSlider;
import vellelor.m3d.shapes.M3DSphere;
import vellelor.text.Greek;

public class SpherePanel extends ShapePanel {
	private static final long serialVersionUID = 1L;
	private KoDoubleField minRadiusField = new KoDoubleField();
	private KoDoubleField maxRadiusField = new KoDoubleField();
	private KoRangeSlider thetaSpinner = new KoRangeSlider();
	private KoRangeSlider phiSpinner = new KoRangeSlider();

	public SpherePanel(M3DSphere sphere) {
		super(sphere);
		initialize();
	}

	private void initialize() {
		thetaSpinner.setShowTickMarks(true);
		thetaSpinner.setShowTickLabels(true);
		// Theta runs from -90 to 90 degrees, a 180-degree span, while phi below covers a full
		// 360-degree turn.
		thetaSpinner.setRange(-90.0, 90.0);
		thetaSpinner.setMajorTickUnit(50.0);

		phiSpinner.setShowTickMarks(true);
		phiSpinner.setShowTickLabels(true);
		phiSpinner.setRange(0.0, 360.0);
		phiSpinner.setMajorTickUnit(50.0);

		addRow(new KoInputField(minRadiusField, "Min radius:", "Inner radius."));
		addRow(new KoInputField(maxRadiusField, "Max radius:", "Outer radius."));
		addRow(new KoInputField(thetaSpinner, Greek.Theta() + " (deg): ", "Polar angle of the sphere."));
		addRow(new KoInputField(phiSpinner, Greek.phi() + " (deg):", "Azimuthal angle of the sphere."));

		// The cast matches because the constructor passes an M3DSphere to super.
		M3DSphere sphere = (M3DSphere) shape;
		minRadiusField.setProperty(sphere.minRadiusProperty());
		maxRadiusField.setProperty(sphere.maxRadiusProperty());
		thetaSpinner.setLowProperty(sphere.thetaMinProperty());
		thetaSpinner.setHighProperty(sphere.thetaMaxProperty());
		phiSpinner.setLowProperty(sphere.phiMinProperty());
		phiSpinner.setHighProperty(sphere.phiMaxProperty());

	}

}
