package iras.modifiers;

import java.io.ObjectStreamException;
import java.io.Serializable;

import javafx.scene.layout.Pane;

import javax.swing.JPanel;

import vellelor.event.KoEvent;

/**
 * Base of all modifiers: a named, switchable operation applied to an object of type T.
 * The changed event fires whenever a setting of the modifier changes.
 */
public abstract class Modifier<T> implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String typeName = "Modifier";
	private boolean enabled = true;

	/**
	 * Transient: rebuilt by readResolve, because deserialization does not run this constructor.
	 */
	private transient ModifierChangedEvent changedEvent;
	/**
	 * Null after deserialization and rebuilt on the next getPanel call.
	 */
	private transient JPanel panel;

	public Modifier()
	{
		initializeTransient();
	}

	private void initializeTransient()
	{
		changedEvent = new ModifierChangedEvent();
	}

	public void dispose()
	{
		changedEvent.dispose();
	}

	public abstract void apply(T object);

	/**
	 * Copies the settings of another modifier into this one.
	 */
	public void copy(Modifier m)
	{
		if (m == null) return;
		// Copies only the enabled flag; the type name stays as the subclass set it.
		enabled = m.enabled;
	}

	/**
	 * Returns a new modifier of the same class with the same settings.
	 */
	public Modifier copy()
	{
		try
		{
			// Needs an accessible no-arg constructor; without one, or on any other failure, null
			// is returned.
			Modifier m = getClass().getDeclaredConstructor().newInstance();
			m.copy(this);
			return m;
		}
		catch (Exception e)
		{
			return null;
		}
	}

	protected void setTypeName(String s)
	{
		typeName = s;
	}

	public String getTypeName()
	{
		return typeName;
	}

	public boolean isEnabled()
	{
		return enabled;
	}

	public void setEnabled(boolean enabled)
	{
		// Fires only on a real change.
		if (this.enabled == enabled) return;
		this.enabled = enabled;
		changedEvent.fireEvent(this);
	}

	public ModifierChangedEvent getChangedEvent()
	{
		return changedEvent;
	}

	public JPanel getPanel()
	{
		if (panel == null) panel = createPanel();
		return panel;
	}

	/** Swing panel editing this modifier. */
	protected JPanel createPanel()
	{
		return new JPanel();
	}

	/** JavaFX panel editing this modifier. */
	public Pane createPanelX()
	{
		return new Pane();
	}

	@Override
	public String toString()
	{
		return typeName;
	}

	protected Object readResolve() throws ObjectStreamException
	{
		// Subclasses overriding this must call it so that the changed event exists again.
		initializeTransient();
		return this;
	}

	/**
	 * Fired with the modifier as its source when the modifier changes.
	 */
	public static class ModifierChangedEvent extends KoEvent<Modifier>
	{
		private static final long serialVersionUID = 1L;
	}
}
