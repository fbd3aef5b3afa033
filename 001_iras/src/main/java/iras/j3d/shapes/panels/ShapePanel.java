package iras.j3d.shapes.panels;

import iras.components.IrasJSpinner;
import iras.j3d.shapes.J3DShape;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.DoubleConsumer;
import java.util.function.DoubleSupplier;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Base of the panels editing a shape. Subclasses add a row per setting of their shape;
 * changing a row sets the value on the shape and rebuilds it.
 */
public abstract class ShapePanel extends JPanel
{
	private static final long serialVersionUID = 1L;

	private J3DShape shape;
	private JPanel fields;
	private final ArrayList<Runnable> refreshers = new ArrayList<Runnable>();
	/**
	 * True while updatePanel loads values into the controls, so their listeners neither write them
	 * back nor rebuild the shape.
	 */
	private boolean refreshing = false;

	public J3DShape getShape()
	{
		return shape;
	}

	public void setShape(J3DShape shape)
	{
		this.shape = shape;
		updatePanel();
	}

	/**
	 * Shows the shape's current values.
	 */
	protected void updatePanel()
	{
		// Guards against the change events that loading the values itself causes.
		refreshing = true;
		for (Runnable r : refreshers)
			r.run();
		refreshing = false;
	}

	/**
	 * Lays out the rows added so far above the panel of the settings shared by all shapes.
	 */
	protected void createLayout(J3DShape shape)
	{
		setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
		// fields stays null when no row was added, as in GenericPanel.
		if (fields != null) add(fields);
		DefaultShapePanel defaultPanel = new DefaultShapePanel();
		defaultPanel.setShape(shape);
		add(defaultPanel);
		// Values are loaded only now that every row exists.
		setShape(shape);
	}

	private void addRow(String label, Component c)
	{
		if (fields == null) fields = new JPanel(new GridBagLayout());
		GridBagConstraints g = new GridBagConstraints();
		// Row index is the number of rows added so far, since each field registers its refresher
		// after its row.
		g.gridy = refreshers.size();
		g.insets = new Insets(2, 4, 2, 4);
		g.anchor = GridBagConstraints.WEST;
		fields.add(new JLabel(label), g);
		g.gridx = 1;
		g.fill = GridBagConstraints.HORIZONTAL;
		g.weightx = 1;
		fields.add(c, g);
	}

	protected void addField(String label, DoubleSupplier get, DoubleConsumer set)
	{
		IrasJSpinner spinner = new IrasJSpinner();
		spinner.addChangeListener(e -> {
			if (refreshing) return;
			set.accept(spinner.getValue());
			// Every edit rebuilds the shape.
			shape.reset();
		});
		addRow(label, spinner);
		// One refresher per row, run by updatePanel.
		refreshers.add(() -> spinner.setValue(get.getAsDouble()));
	}

	protected void addCheck(String label, BooleanSupplier get, Consumer<Boolean> set)
	{
		JCheckBox box = new JCheckBox();
		box.addActionListener(e -> {
			if (refreshing) return;
			set.accept(box.isSelected());
			shape.reset();
		});
		addRow(label, box);
		refreshers.add(() -> box.setSelected(get.getAsBoolean()));
	}
}
