/*
 * Drives an ImagePropertiesDialog through its Swing components on the event thread to check that
 * it edits an ImageModifierList in place. The helpers find components of a type by walking the
 * container tree, and find a button by its label text. The test adds a rotation modifier through
 * the combo box and the "Add" button. It checks that the preview icon is replaced after that
 * modifier fires its changed event, clicks a checkbox on the scale panel, and removes a modifier
 * from the list.
 */
package iras.image.precisionimage.dialogs;

import static org.junit.jupiter.api.Assertions.*;

import iras.image.precisionimage.PrecisionImage;
import iras.image.precisionimage.modifiers.ImageModifierList;
import iras.image.precisionimage.modifiers.ReplaceColorModifier;
import iras.image.precisionimage.modifiers.RotationModifier;
import iras.image.precisionimage.modifiers.panels.ReplaceColorPanel;
import iras.image.precisionimage.modifiers.panels.RotationPanel;
import iras.image.precisionimage.scales.LogScale;
import iras.image.precisionimage.scales.Scale;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class ImagePropertiesDialogTest
{
	/**
	 * Searches depth first: each child is tested against the type and, if it is a container,
	 * searched too, so nested panels are covered and results come in tree order.
	 */
	static <T> List<T> find(Container c, Class<T> type)
	{
		List<T> found = new ArrayList<T>();
		for (Component child : c.getComponents())
		{
			if (type.isInstance(child)) found.add(type.cast(child));
			if (child instanceof Container) found.addAll(find((Container)child, type));
		}
		return found;
	}

	static JButton button(Container c, String text)
	{
		// findFirst().get() throws NoSuchElementException when no button has exactly this text, so
		// a missing button fails the test rather than yielding null.
		return find(c, JButton.class).stream().filter(b -> text.equals(b.getText())).findFirst().get();
	}

	@Test
	void editsModifiersOnAnImage() throws Exception
	{
		PrecisionImage image = new PrecisionImage(new Dimension(40, 20));
		image.fill(0, 0, 19, 19, 255, 0, 0, true);
		ImageModifierList modifiers = new ImageModifierList();
		modifiers.add(new ReplaceColorModifier());
		Scale scale = new LogScale();

		// Every step, assertions included, runs inside invokeAndWait on the event dispatch thread;
		// an assertion error thrown there reaches the test wrapped in an
		// InvocationTargetException.
		SwingUtilities.invokeAndWait(() -> {
			ImagePropertiesDialog dialog = new ImagePropertiesDialog(null, false, image, modifiers);
			dialog.getContentPane().add(scale.getPanel(), java.awt.BorderLayout.NORTH);
			dialog.pack();
			dialog.setVisible(true);
			Container pane = dialog.getContentPane();
			// The list starts with one ReplaceColorModifier, so the dialog is expected to show
			// exactly one ReplaceColorPanel.
			assertEquals(1, find(pane, ReplaceColorPanel.class).size());

			// The preview is taken to be the first label that has an icon; its icon object is kept
			// to check later that a change replaces it.
			JLabel preview = find(pane, JLabel.class).stream().filter(l -> l.getIcon() != null).findFirst().get();
			Icon before = preview.getIcon();
			JComboBox<?> types = find(pane, JComboBox.class).get(0);
			// Index 1 of the first combo box is expected to be the rotation type, as the
			// instanceof check after "Add" shows.
			types.setSelectedIndex(1);
			button(pane, "Add").doClick();
			assertEquals(2, modifiers.size());
			assertTrue(modifiers.get(1) instanceof RotationModifier);
			assertEquals(1, find(pane, RotationPanel.class).size());
			((RotationModifier)modifiers.get(1)).getFilter().setAngle(180);
			// Setting the angle is followed by firing the changed event by hand; the preview must
			// then hold a different Icon instance.
			modifiers.get(1).getChangedEvent().fireEvent(modifiers.get(1));
			assertNotSame(before, preview.getIcon());

			// The only checkbox expected to have a tooltip is the one that turns automatic scaling
			// off, as the isAuto check shows.
			find(pane, JCheckBox.class).stream().filter(b -> b.getToolTipText() != null).findFirst().get().doClick();
			assertFalse(scale.isAuto());

			// Row 0 is selected before "Remove", so one of the two modifiers is taken out.
			find(pane, JList.class).get(0).setSelectedIndex(0);
			button(pane, "Remove").doClick();
			assertEquals(1, modifiers.size());
			dialog.dispose();
		});
	}
}
