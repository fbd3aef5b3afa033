/*
 * Adds a function field for each path setting under the shared texture rows.
 */
package iras.textures.components.panels;

import iras.components.FunctionPropertyField;
import iras.properties.FunctionProperty;
import iras.textures.PathTexture;
import iras.textures.parameters.PathTextureParameters;

import javax.swing.JLabel;

/**
 * Panel editing a path texture: its scales, offsets, exponent and frequency as functions of z.
 */
public class PathTexturePanel extends DefaultTexturePanel
{
  private static final long serialVersionUID = 1L;

  /**
   * Each getter returns the property object itself. The field is given that object.
   */
  public PathTexturePanel(PathTexture texture)
  {
    super(texture);
    PathTextureParameters p = texture.getParameters();
    addProperty("Radial scale", p.getrScaleProperty());
    addProperty("Z scale", p.getzScaleProperty());
    addProperty("Radial offset", p.getrOffsetProperty());
    addProperty("Z offset", p.getzOffsetProperty());
    addProperty("Exponent", p.getExponentProperty());
    addProperty("Frequency", p.getFrequencyProperty());
  }

  private void addProperty(String name, FunctionProperty property)
  {
    FunctionPropertyField field = new FunctionPropertyField();
    field.setFunctionProperty(property);
    // The listener only calls update(). Storing the edited function in the property is left to
    // FunctionPropertyField.
    field.addActionListener(evt -> texture.getParameters().update());
    add(new JLabel(name + ":"));
    add(field);
  }
}
