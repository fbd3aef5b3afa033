/*
 * Editor for one vertex entry of a VerticesModifier at a time. The index spinner picks the entry,
 * and a 3 by 3 spinner grid shows its rotation, translation and scale vectors. updatePanel loads
 * the grid for the current index. Any user edit in the grid runs updateModifier, which writes all
 * nine values into the Vertex returned by modifier.add and fires the modifier's changed event.
 */
package iras.components.modifiers;

import iras.components.IrasJSpinner;
import iras.modifiers.shapemodifiers.VerticesModifier;

import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.vecmath.Vector3d;

/**
 * Panel editing a VerticesModifier: pick a vertex by index and set its rotation,
 * translation and scale; Remove takes the vertex out of the modifier.
 */
public class VertexModifierPanel extends JPanel
{
	private VerticesModifier modifier;
	private IrasJSpinner indexSpinner = new IrasJSpinner();
	/**
	 * Rows hold rotation, translation and scale; columns hold x, y and z.
	 */
	private IrasJSpinner[][] spinners = new IrasJSpinner[3][3];
	/**
	 * True while updatePanel writes into the spinners; updateModifier returns at once while it is
	 * set.
	 */
	private boolean update = false;

	public VertexModifierPanel(VerticesModifier modifier)
	{
		this.modifier = modifier;
		DefaultModifierPanel defaultPanel = new DefaultModifierPanel();
		defaultPanel.setModifier(modifier);

		// The index is kept at 0 or above and shown without decimals.
		indexSpinner.setMin(0);
		indexSpinner.setPrecision(0);
		indexSpinner.addActionListener(evt -> updatePanel());

		JPanel fields = new JPanel(new GridLayout(0, 4));
		fields.add(new JLabel("Vertex:"));
		fields.add(indexSpinner);
		JButton removeButton = new JButton("Remove");
		removeButton.addActionListener(evt -> removeVertex());
		fields.add(removeButton);
		fields.add(new JLabel());
		String[] names = {"Rotation:", "Translation:", "Scale:"};
		for (int i = 0; i < 3; i++)
		{
			fields.add(new JLabel(names[i]));
			for (int j = 0; j < 3; j++)
			{
				spinners[i][j] = new IrasJSpinner();
				spinners[i][j].addActionListener(evt -> updateModifier());
				fields.add(spinners[i][j]);
			}
		}

		setLayout(new GridLayout(0, 1));
		add(defaultPanel);
		add(fields);
		updatePanel();
	}

	private int getIndex()
	{
		// The spinner holds a double, so the value is rounded: 2.6 gives index 3.
		return (int) Math.round(indexSpinner.getValue());
	}

	private void updatePanel()
	{
		update = true;
		VerticesModifier.Vertex v = modifier.get(getIndex());
		// When there is no entry at the index, the grid shows zero rotation, zero translation and
		// a unit scale.
		Vector3d[] values = v == null
				? new Vector3d[] {new Vector3d(), new Vector3d(), new Vector3d(1, 1, 1)}
				: new Vector3d[] {v.rot, v.trans, v.scale};
		for (int i = 0; i < 3; i++)
		{
			spinners[i][0].setValue(values[i].x);
			spinners[i][1].setValue(values[i].y);
			spinners[i][2].setValue(values[i].z);
		}
		update = false;
	}

	private void updateModifier()
	{
		if (update)
			return;
		VerticesModifier.Vertex v = modifier.add(getIndex());
		// Writes into the returned vertex's vectors in place, one row per vector.
		Vector3d[] values = {v.rot, v.trans, v.scale};
		for (int i = 0; i < 3; i++)
			values[i].set(spinners[i][0].getValue(), spinners[i][1].getValue(), spinners[i][2].getValue());
		modifier.getChangedEvent().fireEvent(modifier);
	}

	private void removeVertex()
	{
		VerticesModifier.Vertex v = modifier.get(getIndex());
		// With no entry at the index, nothing is removed and no event fires.
		if (v == null)
			return;
		modifier.remove(v);
		// Reloads the grid for the same index after the removal.
		updatePanel();
		modifier.getChangedEvent().fireEvent(modifier);
	}
}
