/*
 * Row showing a modifier's type name and an Enabled check box. setModifier fills both from the
 * modifier, and ticking the box writes back to the modifier set last.
 */
package iras.components.modifiers;

import iras.modifiers.Modifier;

import java.awt.FlowLayout;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The settings every modifier has: its type and whether it is enabled.
 */
public class DefaultModifierPanel extends JPanel
{
	private Modifier modifier = null;
	private JLabel typeLabel = new JLabel();
	private JCheckBox enabledCheckBox = new JCheckBox("Enabled");

	public DefaultModifierPanel()
	{
		setLayout(new FlowLayout(FlowLayout.LEFT));
		add(typeLabel);
		add(enabledCheckBox);
		enabledCheckBox.addActionListener(evt -> {
			// Clicks are ignored until setModifier has been called.
			if (modifier != null)
				modifier.setEnabled(enabledCheckBox.isSelected());
		});
	}

	public void setModifier(Modifier modifier)
	{
		this.modifier = modifier;
		// The modifier must not be null here.
		typeLabel.setText(modifier.getTypeName());
		enabledCheckBox.setSelected(modifier.isEnabled());
	}
}
