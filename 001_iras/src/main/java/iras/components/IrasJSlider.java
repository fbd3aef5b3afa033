package iras.components;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * JSlider that can be joined to a text field: typing a value and pressing enter moves the
 * slider, moving the slider writes the value into the field.
 */
public class IrasJSlider extends JSlider implements ActionListener, ChangeListener
{
	protected JTextField textField = null;

	public IrasJSlider()
	{
		super();
	}

	public void setTextField(JTextField field)
	{
		// Detach from the old field so it stops driving this slider.
		if (textField != null)
			textField.removeActionListener(this);
		textField = field;
		if (textField != null)
			textField.addActionListener(this);
		// The new field shows the current value at once.
		synchTextField();
	}

	protected void synchSlider()
	{
		if (textField != null)
		{
			try
			{
				// Text that is not an integer is ignored; the slider model clamps values outside
				// its range.
				setValue(Integer.parseInt(textField.getText().trim()));
			}
			catch (NumberFormatException e)
			{
			}
		}
	}

	protected void synchTextField()
	{
		if (textField != null)
			textField.setText(String.valueOf(getValue()));
	}

	public void actionPerformed(ActionEvent evt)
	{
		if (textField != null && evt.getSource() == textField)
			synchSlider();
	}

	public void stateChanged(ChangeEvent e)
	{
	}
}
