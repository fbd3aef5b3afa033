package iras.components;

import javax.swing.JComboBox;

/**
 * The combo box of the iras panels.
 */
public class IrasJComboBox<E> extends JComboBox<E>
{
	private static final long serialVersionUID = 1L;

	public IrasJComboBox()
	{
		// Starts with an empty model, as JComboBox() does.
		super();
	}
}
