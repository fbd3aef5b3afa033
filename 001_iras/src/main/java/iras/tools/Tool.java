package iras.tools;

import iras.mouse.Mouse;

/**
 * Base of the interactive tools: a mouse handler which a component hands its
 * mouse events to while the tool is active.
 */
public abstract class Tool extends Mouse
{
	private static final long serialVersionUID = 1L;

	public Tool()
	{
		super();
	}
}
