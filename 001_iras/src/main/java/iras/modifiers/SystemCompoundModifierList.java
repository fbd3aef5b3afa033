/*
 * Routes each modifier by its kind into one of three owned sub-lists and relays their updated
 * events through a single event of its own; instances come only from newList, and dispose tears
 * down the sub-lists before its own event.
 */
package iras.modifiers;

import iras.modifiers.particlemodifiers.ParticleModifier;
import iras.modifiers.shapemodifiers.ShapeModifier;
import iras.modifiers.transformmodifiers.TransformModifier;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.ArrayList;

import vellelor.event.KoEventListener;

/**
 * The modifiers of a particle system, sorted by kind into a particle, a shape and a
 * transform list. The updated event fires when any of the three lists changes.
 */
public class SystemCompoundModifierList implements Serializable
{
	private static final long serialVersionUID = 1L;

	private ParticleModifierList particleList = new ParticleModifierList();
	private ShapeModifierList shapeList = new ShapeModifierList();
	private TransformModifierList transformList = new TransformModifierList();

	private transient ModifierList.ModifierListUpdatedEvent updatedEvent;
	private transient KoEventListener updateListener;

	private SystemCompoundModifierList()
	{
		initializeTransient();
	}

	public static SystemCompoundModifierList newList()
	{
		return new SystemCompoundModifierList();
	}

	private void initializeTransient()
	{
		updatedEvent = new ModifierList.ModifierListUpdatedEvent();
		// The relay passes on the changed sub-list as the source, not this compound list, so
		// listeners can tell which kind changed.
		updateListener = event -> updatedEvent.fireEvent(((ModifierList.ModifierListUpdatedEvent) event).getList());
		particleList.getUpdatedEvent().addListener(updateListener);
		shapeList.getUpdatedEvent().addListener(updateListener);
		transformList.getUpdatedEvent().addListener(updateListener);
	}

	public void dispose()
	{
		particleList.dispose();
		shapeList.dispose();
		transformList.dispose();
		updatedEvent.dispose();
	}

	/**
	 * Adds the modifier to the list of its kind; other modifiers are ignored.
	 */
	public void addModifier(Modifier modifier)
	{
		// Checks run in this order and the first match wins; null or a modifier of none of the
		// three kinds is dropped without notice.
		if (modifier instanceof ParticleModifier) particleList.addModifier((ParticleModifier) modifier);
		else if (modifier instanceof ShapeModifier) shapeList.addModifier((ShapeModifier) modifier);
		else if (modifier instanceof TransformModifier) transformList.addModifier((TransformModifier) modifier);
	}

	public void addModifiers(ArrayList<? extends Modifier> list)
	{
		for (Modifier m : list)
			addModifier(m);
	}

	public void removeModifier(Modifier modifier)
	{
		// Removal is routed the same way; a modifier absent from its sub-list fires nothing.
		if (modifier instanceof ParticleModifier) particleList.removeModifier((ParticleModifier) modifier);
		else if (modifier instanceof ShapeModifier) shapeList.removeModifier((ShapeModifier) modifier);
		else if (modifier instanceof TransformModifier) transformList.removeModifier((TransformModifier) modifier);
	}

	public ParticleModifierList getParticleModifierList()
	{
		return particleList;
	}

	public ShapeModifierList getShapeModifierList()
	{
		return shapeList;
	}

	public TransformModifierList getTransformModifierList()
	{
		return transformList;
	}

	public ModifierList.ModifierListUpdatedEvent getUpdatedEvent()
	{
		return updatedEvent;
	}

	/**
	 * Java deserializes and resolves the three sub-lists before this object's readResolve, so
	 * their updated events exist when initializeTransient subscribes to them.
	 */
	protected Object readResolve() throws ObjectStreamException
	{
		initializeTransient();
		return this;
	}
}
