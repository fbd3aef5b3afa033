package iras.components;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JTextField;

/**
 * Small "..." button which lets the user pick a file and puts its name into a
 * text field (and fires the field's action).
 */
public class BrowseJButton extends JButton
{
	private static final long serialVersionUID = 1L;

	private JTextField textField = null;

	public BrowseJButton()
	{
		super("...");
		setMargin(new java.awt.Insets(0, 0, 0, 0));
		addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				browse();
			}
		});
	}

	public void setTextField(JTextField textField)
	{
		this.textField = textField;
	}

	private void browse()
	{
		// Without a field to fill, no dialog opens.
		if(textField == null)
			return;
		String filename = new IrasFileChooser().getOpenFilename(this);
		// An empty name means the dialog was canceled, and the field keeps its text.
		if(filename.isEmpty())
			return;
		textField.setText(filename);
		// The field's action listeners react as if Enter had been pressed.
		textField.postActionEvent();
	}
}
