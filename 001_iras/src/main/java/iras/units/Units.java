/*
 * Units is the serializable base for unit descriptors. Subclasses set an integer type code.
 * Listeners registered here are told of changes through one event object, which fireChangedEvent
 * triggers. Because that event is transient, readResolve rebuilds it after deserialization, and
 * copy and equals both work by runtime class.
 */
package iras.units;

import iras.error.ErrorHandler;
import iras.events.UnitsChangedEvent;
import iras.events.UnitsChangedListener;

import java.io.ObjectStreamException;
import java.io.Serializable;

public abstract class Units implements Serializable
{
	private static final long serialVersionUID = 2554846226484295200L;
	
	public static double MagUSun = 5.61;
	public static double MagBSun = 5.485;
	public static double MagVSun = 4.83;
	public static double MagRSun = 4.42;
	public static double MagISun = 4.08;
	public static double MagSun = 4.7554;

	/**
	 * This field is transient, so it is null after deserialization until readResolve replaces it;
	 * without that step, listener calls on a deserialized instance would throw.
	 */
	private transient UnitsChangedEvent changedEvent = new UnitsChangedEvent();
	/**
	 * Stays -1 until a subclass constructor calls setType.
	 */
	private int type = -1;
	
	public Units()
	{
		super();
	}

	public void dispose()
	{
		changedEvent.dispose();
	}

	protected void setType(int type)
	{
		this.type = type;
	}

	public int getType()
	{
		return type;
	}

	public void addUnitsChangedListener(UnitsChangedListener l)
	{
		changedEvent.addEventListener(l);
	}

	public void removeUnitsChangedListener(UnitsChangedListener l)
	{
		changedEvent.removeEventListener(l);
	}

	public void fireChangedEvent()
	{
		changedEvent.fireEvent(this);
	}

	protected Object readResolve() throws ObjectStreamException
	{
		changedEvent = new UnitsChangedEvent();
		return this;
	}
	
	/**
	 * Builds the copy through the class's no-arg constructor and carries over only the type;
	 * subclasses with more state copy it themselves. On any exception it prints the stack and
	 * returns null.
	 */
	public Units copy()
	{
		try
		{
			Units u = this.getClass().newInstance();
			u.type = type;
			return u;
		}
		catch(Exception e)
		{
			System.out.println(ErrorHandler.getStack(e));
		}
		return null;
	}
	
	/**
	 * Returns true whenever the classes match, whatever the type or other fields hold; a null
	 * argument throws inside the try and yields false.
	 */
	public boolean equals(Object o)
	{
		try
		{
			if(o.getClass() != this.getClass()) return false;
			return true;
		}
		catch(Exception e)
		{
			return false;
		}
	}
}
