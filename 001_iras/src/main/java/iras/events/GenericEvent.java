package iras.events;

/**
 * Event that carries any object as its source.
 */
public class GenericEvent extends Event<GenericEventListener>
{
	private static final long serialVersionUID = 1L;

	// the object the event is about
	private transient Object object = null;

	public GenericEvent()
	{
	}

	public Object getObject()
	{
		return object;
	}

	public void fireEvent(Object object)
	{
		// Set before the listeners run and kept afterwards, so getObject returns the last object
		// fired.
		this.object = object;
		update();
	}

	protected void update(GenericEventListener l)
	{
		l.eventPerformed(this);
	}
}
