/*
 * Applies each transform modifier to an identity Transform3D and checks where it sends a point,
 * then chains modifiers in a TransformModifierList. A second test edits modifiers through their
 * Swing panels, and through a JavaFX panel run on the FX thread, and checks that the typed value
 * reaches the modifier.
 */
package iras.modifiers.transformmodifiers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import iras.modifiers.TransformModifierList;
import iras.modifiers.transformmodifiers.panels.RotationPanel;
import iras.modifiers.transformmodifiers.panels.TranslationPanel;
import iras.modifiers.transformmodifiers.panels.fx.PAIncRotationModifierPanelX;

import java.awt.Component;
import java.awt.Container;
import java.util.concurrent.FutureTask;

import javafx.application.Platform;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

import javax.media.j3d.Transform3D;
import javax.swing.JTextField;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import org.junit.jupiter.api.Test;

class TransformModifiersTest
{
	static Point3d transform(TransformModifier m, double x, double y, double z)
	{
		// Applies m to a fresh identity transform and maps (x, y, z) with the result.
		Transform3D t = new Transform3D();
		m.apply(t);
		Point3d p = new Point3d(x, y, z);
		t.transform(p);
		return p;
	}

	static void near(double x, double y, double z, Point3d p)
	{
		// Compares within 1e-9 and names both points in the failure message.
		assertTrue(new Point3d(x, y, z).distance(p) < 1e-9, "expected (" + x + ", " + y + ", " + z + ") got " + p);
	}

	@Test
	void eachModifierChangesATransform()
	{
		TranslationModifier translation = new TranslationModifier();
		translation.setTranslation(new Vector3d(1, 2, 3));
		// (1, 1, 1) moved by (1, 2, 3).
		near(2, 3, 4, transform(translation, 1, 1, 1));

		RotationModifier rotation = new RotationModifier();
		rotation.setAngles(new Vector3d(0, 0, 90));
		// A 90° turn about z sends x to y.
		near(0, 1, 0, transform(rotation, 1, 0, 0));
		// x-y-z order makes the matrix Rx Ry Rz: (1, 0, 0) turns about y to (0, 0, -1), then about x to (0, 1, 0)
		rotation.setAngles(new Vector3d(90, 90, 0));
		near(0, 1, 0, transform(rotation, 1, 0, 0));
		// y-z-x order makes Ry Rz Rx, z-x-y order Rz Rx Ry
		rotation.setAngles(new Vector3d(90, 90, 90));
		rotation.setOrder(RotationModifier.YZX_ORDER);
		// For Ry Rz Rx, Rx leaves x fixed, Rz turns it into y, and Ry leaves it there.
		near(0, 1, 0, transform(rotation, 1, 0, 0));
		rotation.setOrder(RotationModifier.ZXY_ORDER);
		// For Rz Rx Ry, the turn about y sends (1, 0, 0) to (0, 0, -1), the turn about x sends
		// that to (0, 1, 0), and the turn about z sends that to (-1, 0, 0).
		near(-1, 0, 0, transform(rotation, 1, 0, 0));

		ScaleModifier scale = new ScaleModifier();
		scale.setScale(new Vector3d(2, 3, 4));
		// Scaling (1, 1, 1) by (2, 3, 4).
		near(2, 3, 4, transform(scale, 1, 1, 1));

		OrbitModifier orbit = new OrbitModifier();
		orbit.setAngle(new Point3d(90, 0, 0));
		// An orbit angle of 90 in the first component sends x to -z.
		near(0, 0, -1, transform(orbit, 1, 0, 0));

		PAIncRotationModifier paInc = new PAIncRotationModifier();
		paInc.setInc(90);
		// An inclination of 90 turns y into z.
		near(0, 0, 1, transform(paInc, 0, 1, 0));
		paInc.setPA(90);
		// With the position angle also at 90, x goes to y.
		near(0, 1, 0, transform(paInc, 1, 0, 0));

		// a list applies them in order: scale first, then translate
		TransformModifierList list = new TransformModifierList();
		list.addModifier(scale);
		list.addModifier(translation);
		Point3d p = new Point3d(1, 1, 1);
		list.apply().transform(p);
		// (1, 1, 1) is scaled to (2, 3, 4), then moved by (1, 2, 3).
		near(3, 5, 7, p);
		// A disabled modifier is skipped, so only the scale applies.
		translation.setEnabled(false);
		p.set(1, 1, 1);
		list.apply().transform(p);
		near(2, 3, 4, p);
	}

	@Test
	void panelsEditTheirModifiers() throws Exception
	{
		TranslationModifier translation = new TranslationModifier();
		text((TranslationPanel) translation.getPanel(), 1, "5");
		// The panel's second text field sets the y component.
		assertEquals(new Vector3d(0, 5, 0), translation.getTranslation());

		RotationModifier rotation = new RotationModifier();
		text((RotationPanel) rotation.getPanel(), 1, "30");
		// The second field of the rotation panel sets the z angle.
		assertEquals(new Vector3d(0, 0, 30), rotation.getAngles());

		PAIncRotationModifier paInc = new PAIncRotationModifier();
		// Starts the JavaFX runtime, which the FX panel needs.
		Platform.startup(() -> {});
		FutureTask<Void> task = new FutureTask<Void>(() -> {
			PAIncRotationModifierPanelX panel = (PAIncRotationModifierPanelX) paInc.createPanelX();
			TextField field = (TextField) panel.lookupAll(".text-field").toArray()[1];
			field.setText("45");
			// Releasing Enter makes the field commit its text.
			field.fireEvent(new KeyEvent(KeyEvent.KEY_RELEASED, "", "", KeyCode.ENTER, false, false, false, false));
			return null;
		});
		Platform.runLater(task);
		// Waits for the FX thread to finish the edit and rethrows any failure from it.
		task.get();
		assertEquals(45, paInc.getInc());
	}

	static void text(Container panel, int n, String s)
	{
		// Gathers the panel's text fields in depth-first order, puts s into the one at index n,
		// and fires its action listeners as Enter would.
		java.util.ArrayList<JTextField> fields = new java.util.ArrayList<JTextField>();
		collect(panel, fields);
		fields.get(n).setText(s);
		fields.get(n).postActionEvent();
	}

	private static void collect(Container c, java.util.ArrayList<JTextField> fields)
	{
		for (Component child : c.getComponents())
		{
			if (child instanceof JTextField)
				fields.add((JTextField) child);
			else if (child instanceof Container)
				collect((Container) child, fields);
		}
	}
}
