/*
 * Base panel for texture editing, with label/editor pairs in a two-column grid. Subclasses call
 * addRow, addCheck and addFunction after this constructor to append their own settings. Every
 * editor writes its value into the texture's parameters and then calls update().
 */
package iras.textures.components.panels;

import iras.components.IrasJSpinner;
import iras.error.ErrorHandler;
import iras.mathparser.functions.AnalyticFunction;
import iras.textures.Texture;
import iras.textures.parameters.TextureParameters;

import java.awt.GridLayout;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.DoubleConsumer;
import java.util.function.DoubleSupplier;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Panel editing the settings every texture has (enabled, bias); the panels of the texture
 * types add rows for their own settings. Each edit updates the parameters, which makes the
 * texture fire its changed event.
 */
public class DefaultTexturePanel extends JPanel
{
  private static final long serialVersionUID = 1L;

  protected Texture texture;

  public DefaultTexturePanel(Texture texture)
  {
    this.texture = texture;
    // Each helper adds exactly two components, a label cell and an editor cell, so rows stay
    // aligned.
    setLayout(new GridLayout(0, 2, 4, 2));
    TextureParameters p = texture.getParameters();
    addCheck("Enabled", () -> p.enabled, v -> p.enabled = v);
    addRow("Bias", () -> p.bias, v -> p.bias = v);
  }

  /**
   * The spinner is filled from getter once, when it is built. Later edits made outside this panel
   * do not show up in it.
   */
  protected void addRow(String name, DoubleSupplier getter, DoubleConsumer setter)
  {
    IrasJSpinner spinner = new IrasJSpinner();
    spinner.setValue(getter.getAsDouble());
    spinner.addActionListener(evt -> {
      setter.accept(spinner.getValue());
      texture.getParameters().update();
    });
    add(new JLabel(name + ":"));
    add(spinner);
  }

  protected void addCheck(String name, BooleanSupplier getter, Consumer<Boolean> setter)
  {
    JCheckBox box = new JCheckBox(name, getter.getAsBoolean());
    box.addActionListener(evt -> {
      setter.accept(box.isSelected());
      texture.getParameters().update();
    });
    // An empty label fills the left cell because the check box carries its own text.
    add(new JLabel());
    add(box);
  }

  protected void addFunction(String name, AnalyticFunction function)
  {
    JTextField field = new JTextField(function.getFunctionString());
    // Runs when Enter is pressed in the field. If setFunctionString throws, the error is shown and
    // update() is skipped.
    field.addActionListener(evt -> {
      try
      {
        function.setFunctionString(field.getText());
        texture.getParameters().update();
      }
      catch (Exception e)
      {
        ErrorHandler.display(e);
      }
    });
    add(new JLabel(name + ":"));
    add(field);
  }
}
