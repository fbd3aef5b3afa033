/*
 * Drives the function editors the way a user would, through their buttons and table models, on the
 * Swing event thread. It covers AnalyticPanel's template list and variables table, PointPanel's
 * table of points, and FunctionPropertyField with its Global popup entry. The find helper, which
 * FunctionPanelTest also uses, locates widgets by type and by optional button text.
 */
package iras.components;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import iras.math.components.AnalyticPanel;
import iras.math.components.PointPanel;
import iras.mathparser.functions.AnalyticFunction;
import iras.mathparser.functions.GaussianFunction;
import iras.mathparser.functions.PointFunction;
import iras.properties.FunctionProperty;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.vecmath.Point2d;

import org.junit.jupiter.api.Test;

class FunctionPanelsTest
{
	@SuppressWarnings("unchecked")
	static <T extends Component> T find(Container c, Class<T> type, String text)
	{
		for (Component child : c.getComponents())
		{
			if (type.isInstance(child) && (text == null || (child instanceof AbstractButton
					&& text.equals(((AbstractButton) child).getText()))))
				return (T) child;
			if (child instanceof Container)
			{
				T t = find((Container) child, type, text);
				if (t != null)
					return t;
			}
		}
		return null;
	}

	@Test
	void analyticPanelAppliesTemplatesAndEditsVariables() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			AnalyticFunction f = new AnalyticFunction("x");
			AnalyticPanel panel = new AnalyticPanel(f);

			// Selecting the Gaussian in the combo box does not yet change f. Only the Apply click
			// copies the template's function string into it.
			IrasJComboBox<?> templates = find(panel, IrasJComboBox.class, null);
			for (int i = 0; i < templates.getItemCount(); i++)
				if (templates.getItemAt(i) instanceof GaussianFunction)
					templates.setSelectedIndex(i);
			find(panel, AbstractButton.class, "Apply").doClick();
			assertEquals(new GaussianFunction().getFunctionString(), f.getFunctionString());

			// the variables tab lists b and c (not x, pi or e) and writes edits back
			IrasJTable table = find(find(panel, VariablePanel.class, null), IrasJTable.class, null);
			assertEquals(2, table.getRowCount());
			for (int r = 0; r < 2; r++)
				table.getModel().setValueAt(r == 0 ? "0.5" : "2", r, 1);
			assertEquals(0.5, f.getVariable((String) table.getModel().getValueAt(0, 0)));
			assertEquals(2.0, f.getVariable((String) table.getModel().getValueAt(1, 0)));
			// with the function taken away the old rows still render and edit
			find(panel, VariablePanel.class, null).setFunction(null);
			table.prepareRenderer(table.getCellRenderer(0, 1), 0, 1);
			assertTrue(table.isCellEditable(0, 1));
		});
	}

	@Test
	void pointPanelEditsPoints() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			PointFunction f = new PointFunction();
			f.setPoints(new ArrayList<Point2d>(Arrays.asList(new Point2d(0, 0), new Point2d(1, 1))));
			PointPanel panel = new PointPanel(f);
			IrasJTable table = find(panel, IrasJTable.class, null);
			assertEquals(2, table.getRowCount());

			// This moves the second point from (1, 1) to (1, 3). Linear interpolation halfway
			// between (0, 0) and (1, 3) gives 1.5.
			table.getModel().setValueAt("3", 1, 1);
			assertEquals(1.5, f.getY(0.5), 1e-12);
			// a cell that does not parse leaves its point as it was
			table.getModel().setValueAt("abc", 1, 1);
			assertEquals(2, f.getPoints().size());
			assertEquals(1.5, f.getY(0.5), 1e-12);
		});
	}

	@Test
	void functionPropertyFieldWithGlobalPopup() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			FunctionProperty p = new FunctionProperty("1");
			FunctionPropertyField field = new FunctionPropertyField();
			field.setFunctionProperty(p);
			// The field shows the property's current string as soon as the property is set.
			assertEquals("1", field.getText());

			field.setText("x/2");
			// postActionEvent commits the text as Enter would. x/2 at x = 3 then evaluates to 1.5.
			field.postActionEvent();
			assertEquals(1.5, p.getDoubleValue(3));

			// The first entry of the field's popup menu is the Global check box, and clicking it
			// marks the property as global.
			JCheckBoxMenuItem global = (JCheckBoxMenuItem) field.getComponentPopupMenu().getComponent(0);
			assertEquals("Global", global.getText());
			global.doClick();
			assertTrue(p.isGlobal());

			// A value set on the property itself must appear in the field, so updates also flow
			// from the property to the field.
			p.setValue("7");
			assertEquals("7", ((JTextField) field).getText());
		});
	}
}
