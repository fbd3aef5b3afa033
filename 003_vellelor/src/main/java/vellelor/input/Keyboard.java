/*
 * Single shared tracker of which keys are held down. register installs it as a key-pressed and
 * key-released filter on a scene. handle keeps a list of the text of keys currently down, plus the
 * modifier flags taken from the latest event, and isPressed checks that list.
 */
package vellelor.input;

import java.util.ArrayList;

import javafx.event.EventHandler;
import javafx.scene.Scene;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

public class Keyboard implements EventHandler<KeyEvent> {
	private static final long serialVersionUID = 1L;
	
	//==================================================
	
	private static Keyboard ref = null;
	
	private ArrayList<String> pressed = new ArrayList<String>();
	
	private boolean ctrlDown = false;
	private boolean altDown = false;
	private boolean shiftDown = false;
	
	//==================================================
	
	private Keyboard() {
		initialize();
	}
	
	public static Keyboard instance() {
		if(ref==null) {
			ref = new Keyboard();
		}
		
		return ref;
	}
	
	private void initialize() {}
	
	public void dispose() {}
	
	//==================================================
	
	public boolean isPressed(String text) {
		return pressed.contains(text);
	}
	
	//==================================================
	
	public void register(Scene scene) {
		if(scene==null) return;
		// Scene filters see key events before nodes in the scene handle them, so tracking works
		// whichever node has focus.
		scene.addEventFilter(KeyEvent.KEY_PRESSED, this);
		scene.addEventFilter(KeyEvent.KEY_RELEASED, this);
	}
	
	//==================================================
	
	public void handle(KeyEvent evt) {
		// Keys are identified by their typed text, so keys with no text, such as arrows or
		// modifiers, all share the empty string.
		String text = evt.getText();
		ctrlDown = evt.isControlDown();
		altDown = evt.isAltDown();
		shiftDown = evt.isShiftDown();
		
		if(evt.getEventType()==KeyEvent.KEY_PRESSED) {
			// A held key repeats KEY_PRESSED; the contains check keeps a single entry, so one
			// release removes it.
			if(!pressed.contains(text)) {
				pressed.add(text);
			}
		} else if(evt.getEventType()==KeyEvent.KEY_RELEASED) {
			pressed.remove(text);
		}
	}
	
	//==================================================
	
	public static boolean isEnter(KeyEvent evt) {
		if(evt.getCode().equals(KeyCode.ENTER)) return true;
		return false;
	}
	
	//==================================================
	
	public boolean isCtrlDown() {
		return ctrlDown;
	}
	
	public boolean isAltDown() {
		return altDown;
	}
	
	public boolean isShiftDown() {
		return shiftDown;
	}
	
	//==================================================
	
}
