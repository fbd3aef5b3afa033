/*
 * Maps a number to a color by blending the minimum and maximum colors linearly in hue, saturation
 * and brightness over the range held in the min and max properties.
 */
package vellelor.util;

import java.io.Serializable;

import javafx.scene.paint.Color;

import vellelor.error.KoError;
import vellelor.property.KoColorProperty;
import vellelor.property.KoDoubleProperty;

public class KoHeatMap implements Serializable {

	private static final long serialVersionUID = 1L;
	private KoDoubleProperty minProperty = new KoDoubleProperty();
	private KoDoubleProperty maxProperty = new KoDoubleProperty();
	private KoColorProperty minColor = new KoColorProperty(Color.BLUE);
	private KoColorProperty maxColor = new KoColorProperty(Color.RED);

	public KoHeatMap(double min, double max) {
		minProperty.set(min);
		maxProperty.set(max);
	}

	public Color get(double value) {
		double min = minProperty.get();
		double max = maxProperty.get();

		// When min equals max, the interpolation would divide by zero, so the method returns the
		// minimum color instead.
		if (min == max) {
			return minColor.get();
		}
		try {

			// With the defaults and range 0 to 10, a value of 5 gives hue 240 + (0 - 240) * 0.5 =
			// 120. Values outside the range extrapolate.
			double hue = minColor.get().getHue() + (maxColor.get().getHue() - minColor.get().getHue()) * (value - min)
				/ (max - min);
			double sat = minColor.get().getSaturation() + (maxColor.get().getSaturation() - minColor.get()
				.getSaturation()) * (value - min) / (max - min);
			double br = minColor.get().getBrightness() + (maxColor.get().getBrightness() - minColor.get()
				.getBrightness()) * (value - min) / (max - min);
			if (br > 1.0) {
				br = 1.0;
			}
			if (br < 0.0) {
				br = 0.0;
			}

			// Color.hsb rejects a saturation outside 0 to 1. That can happen when extrapolating
			// between different saturations, in which case the catch logs the error and returns
			// black.
			return Color.hsb(hue, sat, br);
		} catch (Exception e) {
			KoError.writeError(e);
			return Color.BLACK;
		}
	}

	public KoDoubleProperty minProperty() {
		return minProperty;
	}

	public KoDoubleProperty maxProperty() {
		return maxProperty;
	}

	public KoColorProperty minColorProperty() {
		return minColor;
	}

	public KoColorProperty maxColorProperty() {
		return maxColor;
	}
}
