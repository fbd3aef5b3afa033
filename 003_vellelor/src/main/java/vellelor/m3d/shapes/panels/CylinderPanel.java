/*
 * Edits an M3DCylinder by adding min and max radius, length, a phi range slider and a z-slice
 * count after the shared ShapePanel rows, then binding them to the cylinder.
 */
package vellelor.m3d.shapes.panels;

import vellelor.components.IntegerField;
import vellelor.components.KoDoubleField;
import vellelor.components.KoInputField;
import vellelor.components.KoRangeSlider;
import vellelor.m3d.shapes.M3DCylinder;
import vellelor.text.Greek;

public class CylinderPanel extends ShapePanel {
	private static final long serialVersionUID = 1L;
	private KoDoubleField minRadiusField = new KoDoubleField();
	private KoDoubleField maxRadiusField = new KoDoubleField();
	private KoRangeSlider phiSpinner = new KoRangeSlider();
	private KoDoubleField lengthField = new KoDoubleField();
	private IntegerField zSlicesField = new IntegerField();

	public CylinderPanel(M3DCylinder cylinder) {
		super(cylinder);
		initialize();
	}

	private void initialize() {
		// This is the same full-turn setup as the cone panel: range 0 to 360 degrees, major tick
		// unit 50, with ticks and labels shown.
		phiSpinner.setShowTickMarks(true);
		phiSpinner.setShowTickLabels(true);
		phiSpinner.setRange(0.0, 360.0);
		phiSpinner.setMajorTickUnit(50.0);

		addRow(new KoInputField(minRadiusField, "Min radius:", "Minimum radius of the cylinder."));
		addRow(new KoInputField(maxRadiusField, "Max radius:", "Maximum radius of the cylinder."));
		addRow(new KoInputField(lengthField, "Length:", "Length of the cylinder."));
		addRow(new KoInputField(phiSpinner, Greek.phi() + " (deg):", "Azimuthal angle of the cylinder."));
		addRow(new KoInputField(zSlicesField, "Z slices:", "Number of slices in the z direction."));

		// The cast matches because the constructor passes an M3DCylinder to super.
		M3DCylinder cylinder = (M3DCylinder) shape;
		minRadiusField.setProperty(cylinder.maxInnerRadiusProperty());
		maxRadiusField.setProperty(cylinder.maxOuterRadiusProperty());
		lengthField.setProperty(cylinder.lengthProperty());
		// One slider carries both ends of the arc: the low thumb follows phiMin and the high thumb
		// follows phiMax.
		phiSpinner.setLowProperty(cylinder.phiMinProperty());
		phiSpinner.setHighProperty(cylinder.phiMaxProperty());
		zSlicesField.setProperty(cylinder.zSlicesProperty());
	}

}
