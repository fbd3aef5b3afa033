/*
 * Editor for a SculptModifier. It has a DefaultModifierPanel row above a grid with a scale spinner
 * and a push/pull check box. The controls are loaded from the modifier first, and the listeners
 * added after that write user changes back.
 */
package iras.components.modifiers;

import iras.components.IrasJSpinner;
import iras.modifiers.shapemodifiers.SculptModifier;

import java.awt.GridLayout;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Panel editing a SculptModifier: the brush scale and push/pull mode.
 */
public class SculptModifierPanel extends JPanel
{
	private SculptModifier modifier;
	private IrasJSpinner scaleSpinner = new IrasJSpinner();
	private JCheckBox pushPullCheckBox = new JCheckBox("Push / pull");

	public SculptModifierPanel(SculptModifier modifier)
	{
		this.modifier = modifier;
		DefaultModifierPanel defaultPanel = new DefaultModifierPanel();
		defaultPanel.setModifier(modifier);

		JPanel fields = new JPanel(new GridLayout(0, 2));
		fields.add(new JLabel("Scale:"));
		fields.add(scaleSpinner);
		fields.add(pushPullCheckBox);

		setLayout(new GridLayout(0, 1));
		add(defaultPanel);
		add(fields);

		scaleSpinner.setValue(modifier.getScale());
		pushPullCheckBox.setSelected(modifier.isPushpull());
		// Listens for action events, which the spinner fires only on user entry or arrow steps;
		// its setValue above fires none.
		scaleSpinner.addActionListener(evt -> modifier.setScale(scaleSpinner.getValue()));
		pushPullCheckBox.addActionListener(evt -> modifier.setPushpull(pushPullCheckBox.isSelected()));
	}
}
