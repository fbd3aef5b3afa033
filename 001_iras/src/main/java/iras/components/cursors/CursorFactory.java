/*
 * Static helpers that return the platform's default, crosshair and hand cursors; the private
 * constructor prevents instances.
 */
package iras.components.cursors;

import java.awt.Cursor;

/**
 * The mouse cursors the tools show.
 */
public class CursorFactory
{
	private CursorFactory()
	{
	}

	public static Cursor defaultCursor()
	{
		return Cursor.getDefaultCursor();
	}

	public static Cursor crossHair()
	{
		return Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR);
	}

	public static Cursor pointFinger()
	{
		return Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
	}
}
