/*
 * Holds the standard control size of 100 by 30, and adjust fixes a control to exactly that size.
 */
package vellelor.components;

import javafx.scene.control.Control;

public abstract class KoComponentSizes
{
	// VARIABLES

	private static final long serialVersionUID = 1L;

	public static final int PREF_WIDTH = 100;
	public static final int PREF_HEIGHT = 30;

	// CONSTRUCTOR

	public KoComponentSizes()
	{
		initialize();
	}

	private void initialize()
	{
	}

	// METHODS

	public void dispose()
	{

	}

	public static void adjust(Control c)
	{
		c.setPrefSize(100, 30);
		c.setMinSize(100, 30);
		c.setMaxSize(100, 30);
	}
}
