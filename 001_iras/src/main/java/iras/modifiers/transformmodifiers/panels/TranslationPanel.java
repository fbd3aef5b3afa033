/*
 * Shows a TranslationModifier for editing: the shared modifier settings on top, and an X/Y/Z grid
 * below. Each field is given one of the modifier's offset properties.
 */
package iras.modifiers.transformmodifiers.panels;

import iras.components.FunctionPropertyField;
import iras.components.modifiers.DefaultModifierPanel;
import iras.modifiers.transformmodifiers.TranslationModifier;

import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Panel editing a TranslationModifier: the x, y and z offsets, each a function property.
 */
public class TranslationPanel extends JPanel
{
  private static final long serialVersionUID = 1L;

  public TranslationPanel(TranslationModifier modifier)
  {
    DefaultModifierPanel defaultPanel = new DefaultModifierPanel();
    defaultPanel.setModifier(modifier);

    // Two columns, so each label/field pair added in the loop below fills one row.
    JPanel fields = new JPanel(new GridLayout(0, 2));
    String[] names = {"X:", "Y:", "Z:"};
    FunctionPropertyField[] f = {new FunctionPropertyField(), new FunctionPropertyField(), new FunctionPropertyField()};
    f[0].setFunctionProperty(modifier.getXPos());
    f[1].setFunctionProperty(modifier.getYPos());
    f[2].setFunctionProperty(modifier.getZPos());
    for (int i = 0; i < 3; i++)
    {
      fields.add(new JLabel(names[i]));
      fields.add(f[i]);
    }

    // A single column stacks the default modifier panel above the offset grid.
    setLayout(new GridLayout(0, 1));
    add(defaultPanel);
    add(fields);
  }
}
