package iras.events;

import iras.misc.WeakArrayList;

import java.io.ObjectStreamException;
import java.util.EventObject;

// This is the abstract class which iras uses to create custom EventListeners

public abstract class Event<T> extends EventObject{
	// Serial version ID
	private static final long serialVersionUID = 4594297779067534990L;

	
	// WeakArrayList which holds all the EventListeners
	private transient WeakArrayList<T> list; 
	/**
	 * Listeners parked while the event is disabled; setEnabled moves them between this list and
	 * list.
	 */
	private transient WeakArrayList<T> dList; 
	
	
	protected transient int  enableStack = 0; // (+/-) Increments by one each time you disable it, decrements on enable
	
	/**
	 * Set while update() runs, so a call to update() made from inside a listener returns at once
	 * instead of re-entering the loop.
	 */
	private boolean lock = false;
	
	
	// Sole constructor. Note that the EventObject object is needed, but not used
	public Event() {
		super(new Object());
	}
	

	// Call this to close all the listeners for garbage collection
	public void dispose(){
		if (list != null)
			list.clear();
		if (dList != null)
			dList.clear();

		list = null;
		dList = null;

	}


	
	
	// Use this to enable/disable an EventListender
	//Specify True to enable, and false to disable it
	public void setEnabled(boolean value){
		if (value)
			enableStack--;
		else
			enableStack++;
		
		// Extra enables bank nothing: from 0, enable gives -1, which is clamped to 0, and a single
		// disable then gives 1 and disables.
		if (enableStack <= 0)
			enableStack = 0;
		
		// While disabled, every listener sits in dList and list is empty, so update() notifies
		// nobody.
		if (isEnabled()){
			getList().addAll(getdList());
			getdList().clear();
			
		} else {
			getdList().addAll(getList());
			getList().clear();
			
		}
		
	}
	
	// Returns whether or not the listener is enabled
	public boolean isEnabled(){
		
		if (enableStack <= 0)
			return true;
		return false;
	}
	
	// Call this to add an EventListener to the list
	public boolean addEventListener(T listener){
		return addEventListener(listener, getList().size());
	}
	
	// Call this to add an EventListener at the specified index
	public synchronized boolean addEventListener(T listener, int index){
		// A null listener is ignored but still reported as added.
		if (listener == null)
			return true;
		
		if (index < 0 || index > getList().size())
			return false;
		
		if (getList().contains(listener))
			return false;
		
		getList().add(index, listener);
		
		// Null entries are pruned only here, once more than ten are held.
		if (getList().size() > 10)
			clean();

		return true;
	}
	
	// Call this to remove an EventListener from the list
	public synchronized void removeEventListener(T listener){
		getList().remove(listener);
		getdList().remove(listener);
	}

	public synchronized void removeAllListeners(){
		getList().clear();
		getdList().clear();
	}

	
	// Returns a list of current EventListeners bound to this object
	public WeakArrayList<T> getEventListeners(){
		return getList();
	}
	
	// Tells the Event sensitive methods to update
	protected abstract void update(T listener);
	
	public final void update(){
		if (lock)
			return;
		lock = true;
		
		try{
			WeakArrayList<T> list = getList();
			for (int i = 0; i < list.size(); i++){
				T o = list.get(i);
				
				// Step i back so the element that shifts into slot i is not skipped.
				if (o == null)
					getList().remove(i--);
				else{
					update(o);
				}
		
			}
		} finally{
			lock = false;
		}
		
	}
	
	// Call this to clean the list of no null values from the GC
	private void clean(){
		for (int i = 0; i < getList().size(); i++){
			if (getList().get(i) == null)
				getList().remove(i--);
		}
	}
	
	/**
	 * Both lists are transient and are not restored by deserialization; list is rebuilt here,
	 * dList lazily. enableStack is transient too, so the event comes back enabled.
	 */
	protected Object readResolve() throws ObjectStreamException{
		list = new WeakArrayList<T>();
		return this; 		
	}	
	
	private WeakArrayList<T> getList(){
		
		if (list == null)
			list = new WeakArrayList<T>();
		return list;
	}
	private WeakArrayList<T> getdList(){
		
		if (dList == null)
			dList = new WeakArrayList<T>();
		return dList;
	}
	
	
}
