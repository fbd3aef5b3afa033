/*
 * Keeps a two-column x/y table and a PointFunction in step in both directions. Table edits reach
 * updateFunction, which writes the points and the Bezier flag into the function. Function changes
 * reach updatePanel, which refills the table. The update flag breaks the loop where each side's
 * write triggers the other side's listener.
 */
package iras.math.components;

import iras.components.IrasJTable;
import iras.mathparser.events.FunctionChangedEvent;
import iras.mathparser.events.FunctionChangedListener;
import iras.mathparser.functions.FunctionPoint;
import iras.mathparser.functions.PointFunction;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.vecmath.Point2d;

/**
 * Editor of a PointFunction: its points in an x/y table, linear or Bezier
 * interpolation, and loading of two-column text files.
 */
public class PointPanel extends JPanel implements FunctionChangedListener, TableModelListener {

	private static final long serialVersionUID = 1L;

	private PointFunction f;
	/**
	 * True while either update method runs; nested calls made by the listeners return at once.
	 */
	private boolean update = false;

	private IrasJTable table = new IrasJTable();
	private JCheckBox bezierCheckBox = new JCheckBox("Bezier");

	public PointPanel(PointFunction f) {
		initComponents();
		this.f = f;
		// The listener is registered before the first fill, so later changes to f reach the table.
		f.addChangedListener(this);
		updatePanel();
	}

	public void updatePanel() {
		// Refilling the table fires tableChanged for each row; without this guard, half-filled
		// rows would be written back into the function.
		if (update) {
			return;
		}
		update = true;
		try {
			table.reset();
			for (FunctionPoint p : f.getPoints()) {
				table.addRow(new Object[] { p.x, p.y });
			}
			bezierCheckBox.setSelected(f.isUseControl());
		} finally {
			update = false;
		}
	}

	public void updateFunction() {
		if (update) {
			return;
		}
		update = true;
		try {
			ArrayList<Point2d> list = new ArrayList<Point2d>();
			for (int i = 0; i < table.numRows(); i++) {
				Object[] row = table.getData(i);
				try {
					// A cell that does not parse keeps the function's current point at the same
					// index. For example, typing "abc" in row 2 leaves point 2 as it was.
					list.add(new Point2d(Double.parseDouble(row[0].toString()), Double.parseDouble(row[1]
							.toString())));
				} catch (Exception e) {
					list.add(f.getPoints().get(i));
				}
			}
			f.setUseControl(bezierCheckBox.isSelected());
			f.setPoints(list);
			f.update();
		} finally {
			update = false;
		}
		// Called after the flag is cleared, so the table is refilled with the values f now holds,
		// and any reverted cell is shown again.
		updatePanel();
	}

	@Override
	public void functionChanged(FunctionChangedEvent evt) {
		updatePanel();
	}

	@Override
	public void tableChanged(TableModelEvent e) {
		updateFunction();
	}

	private void initComponents() {
		setLayout(new BorderLayout());

		table.addColumn("x");
		table.addColumn("y");
		table.getModel().addTableModelListener(this);
		JScrollPane scroll = new JScrollPane(table);
		scroll.setPreferredSize(new Dimension(150, 100));
		add(scroll, BorderLayout.CENTER);

		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JButton addButton = new JButton("Add");
		addButton.addActionListener(evt -> {
			int n = table.numRows();
			// The new x is one more than the last row's x: a last x of 3.5 gives 4.5, and an empty
			// table gives 0. The added row fires tableChanged, which writes it into f.
			double x = n > 0 ? Double.parseDouble(table.getData(n - 1)[0].toString()) + 1 : 0;
			table.addRow(new Object[] { x, 0.0 });
		});
		JButton removeButton = new JButton("Remove");
		removeButton.addActionListener(evt -> {
			int[] rows = table.getSelectedRows();
			// Rows are removed from the highest index down, so earlier removals don't shift the
			// indices still to come. Each view index is converted for a sorted table.
			for (int i = rows.length - 1; i >= 0; i--) {
				table.removeRow(table.convertRowIndexToModel(rows[i]));
			}
		});
		JButton loadButton = new JButton("Load...");
		loadButton.addActionListener(evt -> {
			JFileChooser chooser = new JFileChooser();
			if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
				f.load(chooser.getSelectedFile().getPath());
			}
		});
		bezierCheckBox.setOpaque(false);
		// The checkbox is not part of the table model, so it calls updateFunction itself.
		bezierCheckBox.addActionListener(evt -> updateFunction());
		buttons.add(addButton);
		buttons.add(removeButton);
		buttons.add(loadButton);
		buttons.add(bezierCheckBox);
		add(buttons, BorderLayout.SOUTH);
	}
}
