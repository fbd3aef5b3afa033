/*
 * Keeps modifiers in insertion order and subscribes one shared listener to each modifier's changed
 * event, so a setting change in any modifier re-fires the list's updated event; add, remove and
 * clear fire it as well.
 */
package iras.modifiers;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.ArrayList;

import vellelor.event.KoEvent;
import vellelor.event.KoEventListener;

/**
 * An ordered list of modifiers. The updated event fires when a modifier is added,
 * removed or changed.
 */
public class ModifierList<T extends Modifier> implements Serializable
{
	private static final long serialVersionUID = 1L;

	private ArrayList<T> modifiers = new ArrayList<T>();

	private transient ModifierListUpdatedEvent updatedEvent;
	private transient KoEventListener changedListener;

	public ModifierList()
	{
		initializeTransient();
	}

	private void initializeTransient()
	{
		updatedEvent = new ModifierListUpdatedEvent();
		// The listener and event are transient, so they are rebuilt here and re-attached to every
		// held modifier after deserialization.
		changedListener = event -> update();
		for (T m : modifiers)
			m.getChangedEvent().addListener(changedListener);
	}

	public void dispose()
	{
		for (T m : modifiers)
			m.getChangedEvent().removeListener(changedListener);
		updatedEvent.dispose();
	}

	/** Fires the updated event. */
	public void update()
	{
		updatedEvent.fireEvent(this);
	}

	public void addModifier(T modifier)
	{
		if (modifier == null) return;
		modifiers.add(modifier);
		modifier.getChangedEvent().addListener(changedListener);
		update();
	}

	public void addModifiers(ArrayList<? extends T> list)
	{
		for (T m : list)
			addModifier(m);
	}

	public void removeModifier(T modifier)
	{
		// A modifier not in the list is left alone and no update fires.
		if (!modifiers.remove(modifier)) return;
		modifier.getChangedEvent().removeListener(changedListener);
		update();
	}

	public void clear()
	{
		for (T m : modifiers)
			m.getChangedEvent().removeListener(changedListener);
		modifiers.clear();
		update();
	}

	public T get(int index)
	{
		return modifiers.get(index);
	}

	public int size()
	{
		return modifiers.size();
	}

	public ArrayList<T> getModifiers()
	{
		// Returns the live list; changes made through it skip the listener hookup and the updated
		// event.
		return modifiers;
	}

	/**
	 * Copies the modifiers of another list into this one.
	 */
	public void copy(ModifierList<T> list)
	{
		// Copying n modifiers fires n + 1 updates, one from clear and one per add; a modifier
		// whose copy() yields null is skipped by addModifier.
		clear();
		for (T m : list.modifiers)
			addModifier((T) m.copy());
	}

	public ModifierListUpdatedEvent getUpdatedEvent()
	{
		return updatedEvent;
	}

	protected Object readResolve() throws ObjectStreamException
	{
		initializeTransient();
		return this;
	}

	/**
	 * Fired with the list as its source when the list changes.
	 */
	public static class ModifierListUpdatedEvent extends KoEvent<ModifierList>
	{
		private static final long serialVersionUID = 1L;

		public ModifierList getList()
		{
			return getSource();
		}
	}
}
