/*
 * Binds a RotationModifier to Swing controls so the two stay in step in both directions: three
 * spinners hold the x, y and z rotation angles in degrees, and nine text fields hold the three
 * rows u, v and w of the modifier's axis matrix. When the modifier fires its changed event,
 * updatePanel copies the modifier's angles and axes into the controls. When the user acts on any
 * spinner or field, updateModifier reads every control, writes angles and axes back, and fires the
 * changed event itself. The update flag is raised around that write so the resulting event does
 * not loop back into updatePanel while the modifier is being changed.
 */
package iras.modifiers.transformmodifiers.panels;

import iras.components.IrasJSpinner;
import iras.components.modifiers.DefaultModifierPanel;
import iras.error.ErrorHandler;
import iras.misc.NumberUtils;
import iras.modifiers.Modifier;
import iras.modifiers.transformmodifiers.RotationModifier;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.vecmath.Matrix3d;
import javax.vecmath.Vector3d;

/**
 * Panel used for configuring RotationModifier.
 */
public class RotationPanel extends JPanel
{
  /**
   * Set once in the constructor and never replaced; every read and write in the panel goes through
   * this instance.
   */
  private RotationModifier modifier = null;
  /**
   * Axis components are shown with exactly one decimal place, so 0.7071 is displayed as "0.7".
   * Because updateModifier parses the text back, a round trip writes the rounded value, 0.7, into
   * the modifier.
   */
  private DecimalFormat format = new DecimalFormat("0.0");
  /**
   * True only while updateModifier is pushing values into the modifier and firing its event;
   * updatePanel checks it and returns early so the panel's own change is not echoed back into the
   * controls.
   */
  private boolean update = false;
  private JLabel X;
  private JPanel axisPanel;
  private DefaultModifierPanel defaultPanel;
  private JLabel jLabel11;
  private JLabel jLabel12;
  private JLabel jLabel13;
  private JLabel jLabel2;
  private JLabel jLabel3;
  private JLabel jLabel4;
  private JLabel jLabel6;
  private JLabel jLabel7;
  private JLabel jLabel8;
  private IrasJSpinner uSpinner;
  private JTextField uXField;
  private JTextField uYField;
  private JTextField uZField;
  private IrasJSpinner vSpinner;
  private JTextField vXField;
  private JTextField vYField;
  private JTextField vZField;
  private IrasJSpinner wSpinner;
  private JTextField wXField;
  private JTextField wYField;
  private JTextField wZField;

  /**
   * Creates a new manipulation panel for the specified modifier.
   * 
   * @param modifier
   */
  public RotationPanel(RotationModifier modifier)
  {
    // Must run first: setAxesEnabled and updatePanel dereference the text fields and spinners that
    // initComponents creates.
    initComponents();
    // The nine axis fields start read-only; callers can unlock them later through
    // setAxesEnabled(true).
    setAxesEnabled(false);

    this.modifier = modifier;

    // The listener casts each event to Modifier.ModifierChangedEvent, so it relies on the
    // modifier's changed event only ever delivering that type.
    this.modifier.getChangedEvent().addListener(
        event -> onModifierChanged((Modifier.ModifierChangedEvent) event));

    // The embedded default panel gets the same modifier, so both panels act on one shared object.
    defaultPanel.setModifier(modifier);
    // Fills the controls once from the modifier's current state; without this the panel would show
    // blank fields until the first changed event arrives.
    updatePanel();
  }

  /**
   * Ignores the event's contents and always re-reads the whole modifier, so it does not matter
   * which property changed.
   */
  private void onModifierChanged(Modifier.ModifierChangedEvent evt)
  {
    updatePanel();
  }

  /**
   * Cause the panel to refresh its display, based on the current configuration
   * of the modifier.
   */
  public void updatePanel()
  {
    // Skipping here during updateModifier keeps the spinners and fields from being rewritten by
    // the event the panel fires itself.
    if (this.update == true)
    {
      return;
    }
    // Angle components map one to one onto the spinners: x to uSpinner, y to vSpinner, z to
    // wSpinner, matching the "x Rot", "y Rot" and "z Rot" labels in rows 1 to 3.
    Vector3d angles = this.modifier.getAngles();
    this.uSpinner.setValue(angles.x);
    this.vSpinner.setValue(angles.y);
    this.wSpinner.setValue(angles.z);

    // The axis matrix is read row by row, so row 0 fills the u fields, row 1 the v fields and row
    // 2 the w fields, each split into x, y and z columns.
    Matrix3d matrix = this.modifier.getAxes();
    Vector3d u = new Vector3d();
    Vector3d v = new Vector3d();
    Vector3d w = new Vector3d();
    matrix.getRow(0, u);
    matrix.getRow(1, v);
    matrix.getRow(2, w);

    // Every component goes through the shared one-decimal format, so a value such as -1.25
    // displays as a single-decimal string rather than full precision.
    this.uXField.setText(this.format.format(u.x));
    this.uYField.setText(this.format.format(u.y));
    this.uZField.setText(this.format.format(u.z));

    this.vXField.setText(this.format.format(v.x));
    this.vYField.setText(this.format.format(v.y));
    this.vZField.setText(this.format.format(v.z));

    this.wXField.setText(this.format.format(w.x));
    this.wYField.setText(this.format.format(w.y));
    this.wZField.setText(this.format.format(w.z));
  }

  /**
   * Cause the modifier to be updated, based on the current configuration of
   * the panel. The changed event for the modifier is also fired.
   */
  public void updateModifier()
  {
    // Builds a fresh angle vector from all three spinners on every call, so a change to one
    // spinner also re-sends the current values of the other two.
    Vector3d angles = new Vector3d();
    angles.x = this.uSpinner.getValue();
    angles.y = this.vSpinner.getValue();
    angles.z = this.wSpinner.getValue();

    Vector3d u = new Vector3d();
    Vector3d v = new Vector3d();
    Vector3d w = new Vector3d();

    try
    {
      // Fields are parsed in fixed order u, v, w and x, y, z within each row, the same order
      // updatePanel wrote them, so each text field feeds the matrix cell it was filled from.
      u.x = NumberUtils.getDoubleValue(this.uXField.getText());
      u.y = NumberUtils.getDoubleValue(this.uYField.getText());
      u.z = NumberUtils.getDoubleValue(this.uZField.getText());

      v.x = NumberUtils.getDoubleValue(this.vXField.getText());
      v.y = NumberUtils.getDoubleValue(this.vYField.getText());
      v.z = NumberUtils.getDoubleValue(this.vZField.getText());

      w.x = NumberUtils.getDoubleValue(this.wXField.getText());
      w.y = NumberUtils.getDoubleValue(this.wYField.getText());
      w.z = NumberUtils.getDoubleValue(this.wZField.getText());
    } catch (Exception e)
    {
    }

    // Raised before the modifier is touched so that the changed event fired below, which reaches
    // onModifierChanged, finds updatePanel short-circuited.
    this.update = true;
    try
    {
      // Angles are set before axes, and both before the event fires, so listeners see the modifier
      // with both values already applied.
      this.modifier.setAngles(angles);
      this.modifier.setAxes(u, v, w);
      // Fired by the panel itself after the setters, so every other listener on the modifier is
      // told of the change once both values are in place.
      this.modifier.getChangedEvent().fireEvent(this.modifier);
    } catch (Exception e)
    {
      ErrorHandler.display(e);
    }
    // Cleared after the catch block, so the flag drops back to false whether the setters succeeded
    // or ErrorHandler reported an exception; later external changes refresh the panel again.
    this.update = false;
  }

  /**
   * Set if the rotation axes fields should be enabled or disabled.
   * 
   * @param value
   */
  public void setAxesEnabled(boolean value)
  {
    // Touches only the nine axis text fields; the angle spinners stay editable whatever value is
    // passed.
    this.uXField.setEnabled(value);
    this.uYField.setEnabled(value);
    this.uZField.setEnabled(value);

    this.vXField.setEnabled(value);
    this.vYField.setEnabled(value);
    this.vZField.setEnabled(value);

    this.wXField.setEnabled(value);
    this.wYField.setEnabled(value);
    this.wZField.setEnabled(value);
  }

  private void initComponents()
  {
    // All components are created up front, before any sizing or placement, so later steps can
    // refer to any of them in any order.
    axisPanel = new JPanel();
    uZField = new JTextField();
    vZField = new JTextField();
    wZField = new JTextField();
    uYField = new JTextField();
    vYField = new JTextField();
    wYField = new JTextField();
    uXField = new JTextField();
    jLabel11 = new JLabel();
    vXField = new JTextField();
    jLabel12 = new JLabel();
    wXField = new JTextField();
    jLabel13 = new JLabel();
    X = new JLabel();
    jLabel6 = new JLabel();
    jLabel7 = new JLabel();
    jLabel8 = new JLabel();
    jLabel2 = new JLabel();
    jLabel3 = new JLabel();
    jLabel4 = new JLabel();
    uSpinner = new IrasJSpinner();
    wSpinner = new IrasJSpinner();
    vSpinner = new IrasJSpinner();
    defaultPanel = new DefaultModifierPanel();

    axisPanel.setOpaque(false);
    axisPanel.setLayout(new GridBagLayout());

    uZField.setMaximumSize(new Dimension(100, 20));
    uZField.setMinimumSize(new Dimension(100, 20));
    uZField.setPreferredSize(new Dimension(50, 20));
    uZField.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        uZFieldActionPerformed(evt);
      }
    });
    // A new GridBagConstraints is built for each component so settings such as weightx or insets
    // from one cell do not leak into the next; the same pattern repeats for every add below.
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 3;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.insets = new Insets(0, 0, 2, 0);
    axisPanel.add(uZField, gridBagConstraints);
    vZField.setMaximumSize(new Dimension(100, 20));
    vZField.setMinimumSize(new Dimension(100, 20));
    vZField.setPreferredSize(new Dimension(50, 20));
    vZField.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        vZFieldActionPerformed(evt);
      }
    });
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 3;
    gridBagConstraints.gridy = 3;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.insets = new Insets(0, 0, 2, 0);
    axisPanel.add(vZField, gridBagConstraints);
    wZField.setMaximumSize(new Dimension(100, 20));
    wZField.setMinimumSize(new Dimension(100, 20));
    wZField.setPreferredSize(new Dimension(50, 20));
    wZField.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        wZFieldActionPerformed(evt);
      }
    });
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 3;
    gridBagConstraints.gridy = 4;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    // Only this bottom-right cell carries weight, so it takes up any spare space and the grid
    // stays packed toward the top left.
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.insets = new Insets(0, 0, 2, 0);
    axisPanel.add(wZField, gridBagConstraints);
    uYField.setMaximumSize(new Dimension(100, 20));
    uYField.setMinimumSize(new Dimension(100, 20));
    uYField.setPreferredSize(new Dimension(50, 20));
    uYField.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        uYFieldActionPerformed(evt);
      }
    });
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.insets = new Insets(0, 0, 2, 0);
    axisPanel.add(uYField, gridBagConstraints);
    vYField.setMaximumSize(new Dimension(100, 20));
    vYField.setMinimumSize(new Dimension(100, 20));
    vYField.setPreferredSize(new Dimension(50, 20));
    vYField.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        vYFieldActionPerformed(evt);
      }
    });
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 3;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.insets = new Insets(0, 0, 2, 0);
    axisPanel.add(vYField, gridBagConstraints);
    wYField.setMaximumSize(new Dimension(100, 20));
    wYField.setMinimumSize(new Dimension(100, 20));
    wYField.setPreferredSize(new Dimension(50, 20));
    wYField.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        wYFieldActionPerformed(evt);
      }
    });
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 4;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.insets = new Insets(0, 0, 2, 0);
    axisPanel.add(wYField, gridBagConstraints);
    uXField.setMaximumSize(new Dimension(100, 20));
    uXField.setMinimumSize(new Dimension(100, 20));
    uXField.setPreferredSize(new Dimension(50, 20));
    uXField.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        uXFieldActionPerformed(evt);
      }
    });
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.insets = new Insets(0, 0, 2, 0);
    axisPanel.add(uXField, gridBagConstraints);
    jLabel11.setText("u:");
    jLabel11.setMaximumSize(new Dimension(20, 20));
    jLabel11.setMinimumSize(new Dimension(20, 20));
    jLabel11.setPreferredSize(new Dimension(20, 20));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    axisPanel.add(jLabel11, gridBagConstraints);

    vXField.setMaximumSize(new Dimension(100, 20));
    vXField.setMinimumSize(new Dimension(100, 20));
    vXField.setPreferredSize(new Dimension(50, 20));
    vXField.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        vXFieldActionPerformed(evt);
      }
    });
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 3;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.insets = new Insets(0, 0, 2, 0);
    axisPanel.add(vXField, gridBagConstraints);

    jLabel12.setText("v:");
    jLabel12.setMaximumSize(new Dimension(20, 20));
    jLabel12.setMinimumSize(new Dimension(20, 20));
    jLabel12.setPreferredSize(new Dimension(20, 20));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 3;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    axisPanel.add(jLabel12, gridBagConstraints);

    wXField.setMaximumSize(new Dimension(100, 20));
    wXField.setMinimumSize(new Dimension(100, 20));
    wXField.setPreferredSize(new Dimension(50, 20));
    wXField.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        wXFieldActionPerformed(evt);
      }
    });
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 4;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.insets = new Insets(0, 0, 2, 0);
    axisPanel.add(wXField, gridBagConstraints);

    jLabel13.setText("w:");
    jLabel13.setMaximumSize(new Dimension(20, 20));
    jLabel13.setMinimumSize(new Dimension(20, 20));
    jLabel13.setPreferredSize(new Dimension(20, 20));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 4;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    axisPanel.add(jLabel13, gridBagConstraints);
    X.setHorizontalAlignment(SwingConstants.CENTER);
    X.setText("x");
    X.setMaximumSize(new Dimension(50, 20));
    X.setMinimumSize(new Dimension(50, 20));
    X.setPreferredSize(new Dimension(50, 20));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;

    axisPanel.add(X, gridBagConstraints);

    jLabel6.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel6.setText("z");
    jLabel6.setMaximumSize(new Dimension(50, 20));
    jLabel6.setMinimumSize(new Dimension(50, 20));
    jLabel6.setPreferredSize(new Dimension(50, 20));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 3;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;

    axisPanel.add(jLabel6, gridBagConstraints);

    jLabel7.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel7.setText("y");
    jLabel7.setMaximumSize(new Dimension(50, 20));
    jLabel7.setMinimumSize(new Dimension(50, 20));
    jLabel7.setPreferredSize(new Dimension(50, 20));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;

    axisPanel.add(jLabel7, gridBagConstraints);

    jLabel8.setText("Rotation Axes");
    jLabel8.setMaximumSize(new Dimension(100, 20));
    jLabel8.setMinimumSize(new Dimension(100, 20));
    jLabel8.setPreferredSize(new Dimension(100, 20));

    // The panel's own grid has label column 0 and spinner column 1, with rows 1 to 3 for the x, y
    // and z angles and row 0 reserved for the default panel.
    this.setLayout(new GridBagLayout());

    jLabel2.setText("x Rot (deg):");
    jLabel2.setMaximumSize(new Dimension(100, 20));
    jLabel2.setMinimumSize(new Dimension(100, 20));
    jLabel2.setPreferredSize(new Dimension(100, 20));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.insets = new Insets(0, 0, 5, 0);
    this.add(jLabel2, gridBagConstraints);

    jLabel3.setText("y Rot (deg):");
    jLabel3.setMaximumSize(new Dimension(100, 20));
    jLabel3.setMinimumSize(new Dimension(100, 20));
    jLabel3.setPreferredSize(new Dimension(100, 20));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.insets = new Insets(0, 0, 5, 0);
    this.add(jLabel3, gridBagConstraints);

    jLabel4.setText("z Rot (deg):");
    jLabel4.setMaximumSize(new Dimension(100, 20));
    jLabel4.setMinimumSize(new Dimension(100, 20));
    jLabel4.setPreferredSize(new Dimension(100, 20));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 3;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.insets = new Insets(0, 0, 5, 0);
    this.add(jLabel4, gridBagConstraints);

    // The three spinners are wired the same way: each action goes to its handler, which simply
    // calls updateModifier.
    uSpinner.setMaximumSize(new Dimension(100, 20));
    uSpinner.setMinimumSize(new Dimension(100, 20));
    uSpinner.setPreferredSize(new Dimension(100, 20));
    uSpinner.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        uSpinnerActionPerformed(evt);
      }
    });
    // Fill HORIZONTAL lets the spinner stretch to the width of column 1 instead of keeping its
    // 100-pixel preferred width.
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.insets = new Insets(0, 0, 5, 0);
    this.add(uSpinner, gridBagConstraints);

    wSpinner.setMaximumSize(new Dimension(100, 20));
    wSpinner.setMinimumSize(new Dimension(100, 20));
    wSpinner.setPreferredSize(new Dimension(100, 20));
    wSpinner.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        wSpinnerActionPerformed(evt);
      }
    });
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 3;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    // As with the axis grid, only the last row's spinner carries weight, so surplus space collects
    // below and to the right and the controls stay anchored top left. Adding wSpinner before
    // vSpinner has no effect on placement, since gridy decides the row.
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.insets = new Insets(0, 0, 5, 0);
    this.add(wSpinner, gridBagConstraints);

    vSpinner.setMaximumSize(new Dimension(100, 20));
    vSpinner.setMinimumSize(new Dimension(100, 20));
    vSpinner.setPreferredSize(new Dimension(100, 20));
    vSpinner.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        vSpinnerActionPerformed(evt);
      }
    });
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.insets = new Insets(0, 0, 5, 0);
    this.add(vSpinner, gridBagConstraints);

    // REMAINDER makes the default panel span every column of row 0, and fill BOTH stretches it
    // across that whole width above the angle rows.
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.insets = new Insets(0, 0, 5, 0);
    this.add(defaultPanel, gridBagConstraints);
  }

  /**
   * Each of the nine field handlers ignores its event and calls updateModifier, which re-reads all
   * fields and spinners; an action on any one field therefore re-sends the whole configuration.
   */
  private void wXFieldActionPerformed(ActionEvent evt)
  {
    updateModifier();
  }

  private void vXFieldActionPerformed(ActionEvent evt)
  {
    updateModifier();
  }

  private void uXFieldActionPerformed(ActionEvent evt)
  {
    updateModifier();
  }

  private void wYFieldActionPerformed(ActionEvent evt)
  {
    updateModifier();
  }

  private void vYFieldActionPerformed(ActionEvent evt)
  {
    updateModifier();
  }

  private void uYFieldActionPerformed(ActionEvent evt)
  {
    updateModifier();
  }

  private void wZFieldActionPerformed(ActionEvent evt)
  {
    updateModifier();
  }

  private void vZFieldActionPerformed(ActionEvent evt)
  {
    updateModifier();
  }

  private void uZFieldActionPerformed(ActionEvent evt)
  {
    updateModifier();
  }

  /**
   * The spinner handlers follow the same rule as the field handlers: the event is ignored and
   * updateModifier rebuilds both angles and axes from the current state of every control.
   */
  private void uSpinnerActionPerformed(ActionEvent evt)
  {
    updateModifier();
  }

  private void vSpinnerActionPerformed(ActionEvent evt)
  {
    updateModifier();
  }

  private void wSpinnerActionPerformed(ActionEvent evt)
  {
    updateModifier();
  }
}
