/*
 * Notifies listeners of a change by bumping an integer counter property. update records the
 * changed object and a type string, stores this event as the counter's user object and then
 * increments the counter. Listeners are change listeners on that counter, and their default
 * changed method fetches the event back from the user object and calls onUpdate, so implementers
 * write only onUpdate.
 */
package vellelor.event;

import java.io.Serializable;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

import vellelor.property.KoIntegerProperty;

public class UpdateEvent<T> implements Serializable {
	private static final long serialVersionUID = 1L;
	
	//==================================================
	
	public static final String UNKNOWN = "Unknown";
	public static final String ITEM_ADDED = "Item added";
	public static final String ITEM_REMOVED = "Item removed";
	public static final String ITEM_CHANGED = "Item changed";
	
	//==================================================
	
	protected T updatedObject;
	protected String updateType = UNKNOWN;
	private KoIntegerProperty counter = new KoIntegerProperty();
	
	//==================================================
	
	public void update(T object, String updateType) {
		this.updatedObject = object;
		this.updateType = updateType;
		// Stored before the increment, because the increment is what notifies listeners, and they
		// read the event from here.
		counter.setUserObject(this);
		// The count itself means nothing. An increment always changes the value, so change
		// listeners fire on every update, even when the object and type are the same as before.
		counter.set(counter.get()+1);
	}
	
	public void update(String updateType) {
		update(null, updateType);
	}
	
	public void update() {
		update(null,UNKNOWN);
	}
	
	//==================================================
	
	public void addListener(UpdateListener<T> listener) {
		counter.addListener(listener);
	}
	
	public void removeListener(UpdateListener<T> listener) {
		counter.removeListener(listener);
	}
	
	//==================================================
	
	public interface UpdateListener<T2> extends ChangeListener<Number> {
		public abstract void onUpdate(UpdateEvent<T2> evt);
		
		default public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
			KoIntegerProperty property = (KoIntegerProperty)observable;
			onUpdate((UpdateEvent<T2>)property.getUserObject());
		}
	}
	
	//==================================================
	
	public T getUpdatedObject() {
		return updatedObject;
	}
	
	public String getUpdateType() {
		return updateType;
	}
}
