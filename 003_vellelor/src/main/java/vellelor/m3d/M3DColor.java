/*
 * Converts a JavaFX Color to a jME ColorRGBA by narrowing its red, green, blue and opacity, each
 * in the range 0 to 1, to floats.
 */
package vellelor.m3d;

import com.jme3.math.ColorRGBA;

import javafx.scene.paint.Color;

public class M3DColor
{
	/************************************************************************/
	/* CONVERT																*/
	/************************************************************************/
	public static ColorRGBA convert(Color color)
	{
		return new ColorRGBA((float) color.getRed(), (float) color.getGreen(), (float) color.getBlue(), (float) color.getOpacity());
	}
}
