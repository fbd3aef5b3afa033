package iras.image.precisionimage.modifiers;

import iras.image.precisionimage.PrecisionImage;

import java.io.Serializable;
import java.util.ArrayList;

import vellelor.event.KoEvent;
import vellelor.event.KoEventListener;

/**
 * An ordered list of image modifiers applied one after the other to a PrecisionImage.
 * The updated event fires when a modifier is added, removed or changed.
 */
public class ImageModifierList implements Serializable
{
	private static final long serialVersionUID = 1L;
	private ArrayList<ImageModifier> modifiers = new ArrayList<ImageModifier>();
	/**
	 * Transient event and listener, rebuilt by initializeTransient after construction and after
	 * deserialization.
	 */
	private transient KoEvent<ImageModifierList> updatedEvent;
	private transient KoEventListener changedListener;

	public ImageModifierList()
	{
		initializeTransient();
	}

	private void initializeTransient()
	{
		updatedEvent = new KoEvent<ImageModifierList>();
		// One shared listener, so remove detaches exactly what add attached.
		changedListener = event -> updatedEvent.fireEvent(this);
		// Reattaches to the modifiers read back from the stream.
		for (ImageModifier m : modifiers)
			m.getChangedEvent().addListener(changedListener);
	}

	/**
	 * Applies the enabled modifiers in order to the supplied image.
	 * @param image The image to modify in place.
	 */
	public void apply(PrecisionImage image)
	{
		for (ImageModifier m : modifiers)
			m.apply(image);
	}

	/**
	 * Copies the source image into the destination and applies the modifiers to it.
	 * @param source The image to modify, left unchanged.
	 * @param dest The image receiving the result; a new one if null.
	 * @return The modified image.
	 */
	public PrecisionImage apply(PrecisionImage source, PrecisionImage dest)
	{
		// A null dest gets a copy of source, otherwise source is copied into dest; source stays
		// untouched either way.
		if (dest == null)
			dest = source.copy();
		else
			dest.copy(source);
		apply(dest);
		return dest;
	}

	public void add(ImageModifier modifier)
	{
		modifiers.add(modifier);
		modifier.getChangedEvent().addListener(changedListener);
		updatedEvent.fireEvent(this);
	}

	public void remove(ImageModifier modifier)
	{
		// A modifier not in the list is ignored and fires no event.
		if (!modifiers.remove(modifier)) return;
		modifier.getChangedEvent().removeListener(changedListener);
		updatedEvent.fireEvent(this);
	}

	public ImageModifier get(int index){return modifiers.get(index);}

	public int size(){return modifiers.size();}

	/**
	 * Returns a list holding copies of these modifiers.
	 * @return The copy.
	 */
	public ImageModifierList copy()
	{
		ImageModifierList list = new ImageModifierList();
		for (ImageModifier m : modifiers)
			list.add(m.copy());
		return list;
	}

	public KoEvent<ImageModifierList> getUpdatedEvent(){return updatedEvent;}

	protected Object readResolve()
	{
		initializeTransient();
		return this;
	}
}
