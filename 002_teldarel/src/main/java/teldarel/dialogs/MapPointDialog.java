/*
 * Asks for the chart x and y values of a clicked image point. OK parses both fields with
 * NumberUtils, stores them and clears the canceled flag. Cancel leaves the flag set. Either button
 * hides and disposes the dialog, after which the caller reads isCanceled and the two values.
 */
package teldarel.dialogs;

import iras.misc.NumberUtils;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Asks for the axis values (x, y) of the image point which was clicked.
 */
public class MapPointDialog extends JDialog implements ActionListener {

    /**
     * True until an OK parses both fields; each button press sets it to true again before acting.
     */
    private boolean canceled = true;
    private double xValue = 0;
    private double yValue = 0;

    private JTextField xField = new JTextField("0", 10);
    private JTextField yField = new JTextField("0", 10);
    private JButton okButton = new JButton("OK");
    private JButton cancelButton = new JButton("Cancel");

    public MapPointDialog(JComponent parent, boolean modal) {
        // The owner is the window that holds parent, or none when parent is null; modal selects
        // application modality, otherwise the dialog is modeless.
        super(parent == null ? null : SwingUtilities.getWindowAncestor(parent), "Map Point",
                modal ? ModalityType.APPLICATION_MODAL : ModalityType.MODELESS);
        JPanel fields = new JPanel(new GridLayout(2, 2, 5, 5));
        fields.add(new JLabel("X value:"));
        fields.add(xField);
        fields.add(new JLabel("Y value:"));
        fields.add(yField);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okButton);
        buttons.add(cancelButton);
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        getContentPane().add(fields, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        // Pressing Enter in either field acts as OK.
        getRootPane().setDefaultButton(okButton);
        pack();
        setLocationRelativeTo(parent);
    }

    public boolean isCanceled() {
        return canceled;
    }

    public double getXValue() {
        return xValue;
    }

    public double getYValue() {
        return yValue;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        // Reset first, so that Cancel, or an OK whose parsing fails, leaves the dialog counted as
        // canceled.
        canceled = true;
        if (evt.getSource() == okButton) {
            try {
                xValue = NumberUtils.getDoubleValue(xField.getText());
                yValue = NumberUtils.getDoubleValue(yField.getText());
                canceled = false;
            } catch (NumberFormatException e) {
                JOptionPane.showMessageDialog(this, "Not a number", "Map Point", JOptionPane.ERROR_MESSAGE);
                return;
            }
        }
        // For a modal dialog, hiding it returns control to the caller of setVisible(true).
        setVisible(false);
        dispose();
    }
}
