/*
 * Keeps one application-wide dispatcher that the keyboard focus manager hands every key event
 * before normal delivery. Listeners are held in a WeakArrayList; each event is first passed to
 * Keyboard.keyEvent, then to a snapshot of the listeners taken under the lock. Listeners then get
 * the callback that matches the event's id.
 */
package iras.keyboards;

import iras.misc.WeakArrayList;

import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * Hears every key event of the application, whichever component has the
 * focus, and passes it to its (weakly held) listeners.
 */
public class UniversalKeyboard implements KeyEventDispatcher
{
	private static UniversalKeyboard instance = null;

	private final WeakArrayList<KeyListener> listeners = new WeakArrayList<KeyListener>();

	private UniversalKeyboard()
	{
		// Registering here means the single instance starts receiving events as soon as instance()
		// first creates it.
		KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(this);
	}

	public static synchronized UniversalKeyboard instance()
	{
		if(instance == null)
			instance = new UniversalKeyboard();
		return instance;
	}

	public synchronized void addKeyListener(KeyListener l)
	{
		if(!listeners.contains(l))
			listeners.add(l);
	}

	public synchronized void removeKeyListener(KeyListener l)
	{
		listeners.remove(l);
	}

	public boolean dispatchKeyEvent(KeyEvent evt)
	{
		Keyboard.keyEvent(evt);
		KeyListener[] list;
		synchronized(this)
		{
			// Entries whose get returns null are dropped; the i-- keeps the element shifted into
			// the removed slot from being skipped.
			for(int i = 0; i < listeners.size(); i++)
				if(listeners.get(i) == null)
					listeners.remove(i--);
			// Listeners are called from this array outside the lock, so a listener may add or
			// remove listeners without disturbing the loop.
			list = listeners.toArray(new KeyListener[0]);
		}
		for(KeyListener l : list)
		{
			switch(evt.getID())
			{
			case KeyEvent.KEY_PRESSED:
				l.keyPressed(evt);
				break;
			case KeyEvent.KEY_RELEASED:
				l.keyReleased(evt);
				break;
			case KeyEvent.KEY_TYPED:
				l.keyTyped(evt);
				break;
			default:
				break;
			}
		}
		// Returning false lets the focus manager go on delivering the event to the focused
		// component as usual.
		return false;
	}
}
