package iras.image.precisionimage.modifiers;

import iras.image.precisionimage.PrecisionImage;
import iras.image.precisionimage.modifiers.panels.DefaultPanel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

import javax.swing.JPanel;

import vellelor.event.KoEvent;

/**
 * Base of the modifiers applied in order to a PrecisionImage by an ImageModifierList.
 */
public abstract class ImageModifier implements Serializable
{
	private static final long serialVersionUID = 1L;
	private boolean enabled = true;
	/**
	 * Transient and rebuilt in readResolve, so listeners are never serialized and a copy starts
	 * with none.
	 */
	private transient KoEvent<ImageModifier> changedEvent = new KoEvent<ImageModifier>();
	/**
	 * Transient and built lazily by getPanel, so a copy gets its own panel.
	 */
	private transient JPanel panel = null;

	/**
	 * Returns one instance of each image modifier type.
	 * @return List of the available image modifiers.
	 */
	public static ArrayList<ImageModifier> getTypes()
	{
		// New instances on each call; the dialog copies one before adding it.
		ArrayList<ImageModifier> types = new ArrayList<ImageModifier>();
		types.add(new NormalizeModifier());
		types.add(new RotationModifier());
		types.add(new ReplaceColorModifier());
		return types;
	}

	/**
	 * Modifies the supplied image in place, if this modifier is enabled.
	 * @param image The image to modify.
	 */
	public void apply(PrecisionImage image)
	{
		// Disabled modifiers and images without data are skipped, so modify never sees a null
		// image.
		if (!isEnabled() || (image == null) || (image.getImage() == null)) return;
		modify(image);
	}

	protected abstract void modify(PrecisionImage image);

	public abstract String getName();

	public String toString(){return getName();}

	/**
	 * Returns the panel used to edit this modifier.
	 * @return The modifier's panel.
	 */
	public JPanel getPanel()
	{
		// One panel per modifier, created on first use.
		if (panel == null)
			panel = createPanel();
		return panel;
	}

	protected JPanel createPanel()
	{
		DefaultPanel p = new DefaultPanel();
		p.setModifier(this);
		return p;
	}

	/**
	 * Returns a deep copy of this modifier.
	 * @return The copy, or null if it could not be made.
	 */
	public ImageModifier copy()
	{
		try
		{
			// Deep copy through serialization; every non-transient field of a subclass must be
			// Serializable, or copy returns null.
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(this);
			out.close();
			return (ImageModifier) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		}
		catch (Exception e)
		{
			return null;
		}
	}

	public KoEvent<ImageModifier> getChangedEvent(){return changedEvent;}

	public boolean isEnabled(){return enabled;}

	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
		// Fires even when the value is unchanged; an ImageModifierList holding this modifier
		// relays it as its updated event.
		changedEvent.fireEvent(this);
	}

	protected Object readResolve()
	{
		// Deserialization does not run field initializers, so the transient event is recreated
		// here.
		changedEvent = new KoEvent<ImageModifier>();
		return this;
	}
}
