/*
 * Builds a dashed BasicStroke for a given width, scaling the dash pattern with the width so that
 * thick lines keep proportionate gaps.
 */
package iras.chart.strokes;

import java.awt.BasicStroke;
import java.awt.Stroke;
import java.io.Serializable;

/**
 * Dashed line stroke of a given width.
 */
public class DashStroke implements Serializable {

	private static final long serialVersionUID = 1L;

	private float[] dashes = { 4f, 4f };

	public DashStroke() {
	}

	public Stroke newInstance(float width) {
		float[] d = new float[dashes.length];
		for (int i = 0; i < d.length; i++) {
			// The scale factor is never below 1, so width 0.5 keeps the 4-on 4-off pattern while
			// width 3 gives 12-on 12-off.
			d[i] = dashes[i] * Math.max(1f, width);
		}
		return new BasicStroke(width, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, d, 0f);
	}
}
