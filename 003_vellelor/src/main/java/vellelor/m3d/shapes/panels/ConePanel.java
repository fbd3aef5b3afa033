/*
 * Edits an M3DCone. After ShapePanel adds the shared rows, this panel adds four radius fields, a
 * length field, a phi range slider and a z-slice count, and binds each to a cone property. The phi
 * slider edits two properties at once: its low thumb drives phiMin and its high thumb drives
 * phiMax.
 */
package vellelor.m3d.shapes.panels;

import vellelor.components.IntegerField;
import vellelor.components.KoDoubleField;
import vellelor.components.KoInputField;
import vellelor.components.KoRangeSlider;
import vellelor.m3d.shapes.M3DCone;
import vellelor.text.Greek;

public class ConePanel extends ShapePanel {
	private static final long serialVersionUID = 1L;
	private KoDoubleField minOuterRadiusField = new KoDoubleField();
	private KoDoubleField minInnerRadiusField = new KoDoubleField();
	private KoDoubleField maxOuterRadiusField = new KoDoubleField();
	private KoDoubleField maxInnerRadiusField = new KoDoubleField();
	private KoRangeSlider phiSpinner = new KoRangeSlider();
	private KoDoubleField lengthField = new KoDoubleField();
	private IntegerField zSlicesField = new IntegerField();

	public ConePanel(M3DCone cone) {
		// super(cone) runs first and fills the shared rows. The fields above are only created once
		// it returns, so initialize must be called here and not from the superclass.
		super(cone);
		initialize();
	}

	private void initialize() {
		// The slider spans a full turn, 0 to 360 degrees, with major ticks labelled every 50
		// units.
		phiSpinner.setShowTickMarks(true);
		phiSpinner.setShowTickLabels(true);
		phiSpinner.setRange(0.0, 360.0);
		phiSpinner.setMajorTickUnit(50.0);

		addRow(new KoInputField(minOuterRadiusField, "Min outer radius:", "Minimum outer radius of the cone."));
		addRow(new KoInputField(maxOuterRadiusField, "Max outer radius:", "Maximum outer radius of the cone."));
		addRow(new KoInputField(minInnerRadiusField, "Min inner radius:", "Minimum inner radius of the cone."));
		addRow(new KoInputField(maxInnerRadiusField, "Max inner radius:", "Maximum inner radius of the cone."));
		addRow(new KoInputField(lengthField, "Length:", "Length of the cone."));
		addRow(new KoInputField(phiSpinner, Greek.phi() + " (deg):", "Azimuthal angle of the cone."));
		addRow(new KoInputField(zSlicesField, "Z slices:", "Number of slices in the z direction."));

		M3DCone cone = (M3DCone) shape;
		minOuterRadiusField.setProperty(cone.minOuterRadiusProperty());
		minInnerRadiusField.setProperty(cone.minInnerRadiusProperty());
		maxOuterRadiusField.setProperty(cone.maxOuterRadiusProperty());
		maxInnerRadiusField.setProperty(cone.maxInnerRadiusProperty());
		lengthField.setProperty(cone.lengthProperty());
		phiSpinner.setLowProperty(cone.phiMinProperty());
		phiSpinner.setHighProperty(cone.phiMaxProperty());
		zSlicesField.setProperty(cone.zSlicesProperty());
	}

}
