package iras.keyboards;

import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.HashSet;

/**
 * Keeps which keys are held down, as seen by the UniversalKeyboard.
 */
public class Keyboard
{
	/**
	 * Key codes held now; accessed only under the class lock.
	 */
	private static final HashSet<Integer> down = new HashSet<Integer>();

	private Keyboard()
	{
	}

	public static synchronized boolean isKeyDown(int keyCode)
	{
		return down.contains(keyCode);
	}

	/**
	 * Whether the platform's menu shortcut key (Ctrl, or Command on a Mac) is
	 * held during the mouse event
	 */
	public static boolean isMenuShortcutKeyDown(InputEvent evt)
	{
		int mask;
		try
		{
			mask = Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx();
		}
		catch(Exception e)
		{
			// Falls back to Ctrl when the toolkit cannot give the mask.
			mask = InputEvent.CTRL_DOWN_MASK;
		}
		return (evt.getModifiersEx() & mask) != 0;
	}

	static synchronized void keyEvent(KeyEvent evt)
	{
		// Auto-repeat presses leave the set unchanged; typed events are ignored.
		if(evt.getID() == KeyEvent.KEY_PRESSED)
			down.add(evt.getKeyCode());
		else if(evt.getID() == KeyEvent.KEY_RELEASED)
			down.remove(evt.getKeyCode());
	}
}
