/*
 * Keeps a list of listeners and calls each one with the event object itself. fireEvent first
 * stores the source, so listeners read it through getSource during the callback, and setting
 * freeze makes fireEvent do nothing. Listeners and source are transient, and readResolve gives a
 * deserialized event a fresh, empty listener list.
 */
package vellelor.event;

import java.io.Serializable;
import java.util.ArrayList;

public class KoEvent<T> implements Serializable {
	private static final long serialVersionUID = 1L;
	
	//==================================================
	
	private transient ArrayList<KoEventListener> listeners;
	private transient T source;
	protected transient boolean freeze = false;
	
	//==================================================
	
	public KoEvent() {
		initialize();
	}
	
	private void initialize() {
		listeners = new ArrayList<KoEventListener>();
	}
	
	public void dispose() {
		clear();
	}
	
	//==================================================
	
	public void addListener(KoEventListener listener) {
		// Adding a listener that is already present, compared by equals, has no effect, so each
		// listener is called once per firing.
		if(listeners.contains(listener)) return;
		listeners.add(listener);
	}
	
	public void removeListener(KoEventListener listener) {
		listeners.remove(listener);
	}
	
	public void clear() {
		while(!listeners.isEmpty()) {
			removeListener(listeners.get(0));
		}
	}
	
	//==================================================
	
	public void fireEvent(T source) {
		// When frozen, the stored source is left unchanged as well.
		if(freeze) return;
		this.source = source;
		for(int i=0; i<listeners.size(); i++) {
			fireEvent(listeners.get(i));
		}
	}
	
	protected final void fireEvent(KoEventListener listener) {
		if(listener==null) return;
		listener.event(this);
	}
	
	//==================================================
	
	protected Object readResolve() {
		// Transient fields come back null after deserialization, so the list is rebuilt empty and
		// earlier listeners are not restored.
		initialize();
		return this;
	}
	
	//==================================================
	
	public T getSource() {
		return source;
	}
	
	//==================================================
	
	public boolean isFreeze() {
		return freeze;
	}
	
	public void setFreeze(boolean freeze) {
		this.freeze = freeze;
	}
}
