/*
 * Panel that shows a modifier's name and an Enabled check box. setModifier binds the panel to a
 * modifier and loads both controls from it. Ticking the box calls setEnabled, which fires the
 * modifier's changed event.
 */
package iras.image.precisionimage.modifiers.panels;

import iras.image.precisionimage.modifiers.ImageModifier;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Panel with the settings every image modifier has: its name and whether it is enabled.
 */
public class DefaultPanel extends JPanel {

    private ImageModifier modifier = null;
    private JLabel nameLabel = new JLabel();
    private JCheckBox enabledCheckBox = new JCheckBox("Enabled");

    public DefaultPanel() {
        setOpaque(false);
        setLayout(new GridBagLayout());

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        add(nameLabel, gridBagConstraints);

        enabledCheckBox.setOpaque(false);
        // Clicks before setModifier are ignored. setSelected in setModifier fires no action event,
        // so loading the state does not call setEnabled.
        enabledCheckBox.addActionListener(evt -> {
            if (modifier != null) {
                modifier.setEnabled(enabledCheckBox.isSelected());
            }
        });
        // Default constraints place the check box in the next cell right of the name label, which
        // takes all the extra width.
        add(enabledCheckBox, new GridBagConstraints());
    }

    public void setModifier(ImageModifier modifier) {
        this.modifier = modifier;
        nameLabel.setText(modifier.getName());
        enabledCheckBox.setSelected(modifier.isEnabled());
    }
}
