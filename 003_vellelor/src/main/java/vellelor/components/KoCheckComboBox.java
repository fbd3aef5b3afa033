/*
 * Keeps a ControlsFX check combo box and a caller-supplied KoList of checked items in step both
 * ways. Checks made in the box are added to or removed from the list, and any change to the list
 * re-applies all checks from it. Each direction detaches the other direction's listener while it
 * writes, so an update never echoes back. When the skin first appears, opening the popup calls the
 * onOpened hook.
 */
package vellelor.components;

import impl.org.controlsfx.skin.CheckComboBoxSkin;

import java.util.List;

import javafx.beans.value.ChangeListener;
import javafx.collections.ListChangeListener;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Skin;

import vellelor.property.KoList;

import org.controlsfx.control.CheckComboBox;

public class KoCheckComboBox<T> extends CheckComboBox<T>
{
	// VARIABLES

	private static final long serialVersionUID = 1L;

	protected KoList<T> checkedList;

	private ListChangeListener checkedListener;
	private ChangeListener listChangedListener;

	// CONSTRUCTOR

	public KoCheckComboBox()
	{
		setPrefSize(-1, -1);
		setMaxSize(Double.MAX_VALUE, Double.MAX_VALUE);
		setMinSize(-1, -1);

		checkedListener = (c) -> { onChecked(c); };
		listChangedListener = (observable, oldValue, newValue) -> { checkItems(checkedList); };
		getCheckModel().getCheckedItems().addListener(checkedListener);

		// Only the first skin assignment is hooked; the skin's first child is taken as the inner
		// ComboBox whose showing flag triggers onOpened.
		ChangeListener<Skin> skinListener = (observable, oldSkin, newSkin) ->
		{
			if (oldSkin == null && newSkin != null)
			{
			   CheckComboBoxSkin skin = (CheckComboBoxSkin) newSkin;
			   ComboBox combo = (ComboBox) skin.getChildren().get(0);

			   combo.showingProperty().addListener((observable2, hidden, showing) ->
			   {
					if (showing)
						onOpened();
					});
			}
		};
		skinProperty().addListener(skinListener);
	}

	// METHODS

	public void clearChecks()
	{
		getCheckModel().clearChecks();
	}

	public final void checkItems(List<T> list)
	{
		if (list == null)
			return;

		// If list is checkedList itself, clearing with the listener attached would empty it
		// through onChecked before the loop reads it.
		getCheckModel().getCheckedItems().removeListener(checkedListener); // Must remove, otherwise getCheckedList will be affected
		getCheckModel().clearChecks();

		for (int i = 0; i < list.size(); i++)
			getCheckModel().check(list.get(i));

		getCheckModel().getCheckedItems().addListener(checkedListener);
	}

	public void setCheckedList(KoList<T> list)
	{
		if (checkedList != null)
			checkedList.removeListener(listChangedListener);

		checkedList = list;
		checkItems(list);
		// list must be non-null, since it is dereferenced here.
		checkedList.addListener(listChangedListener);
	}

	private void onChecked(ListChangeListener.Change<T> c)
	{
		if (checkedList == null)
			return;

		checkedList.removeListener(listChangedListener);

		while (c.next())
		{
			if (c.wasAdded())
			{
				for (int i = 0; i < c.getAddedSubList().size(); i++)
				{
					T t = c.getAddedSubList().get(i);
					// Skips items the list already holds, so a check never adds a duplicate.
					if (!checkedList.contains(t))
						checkedList.add(t);
				}
			}

			if (c.wasRemoved())
			{
				for (int i = 0; i < c.getRemoved().size(); i++)
				{
					T t = c.getRemoved().get(i);
					checkedList.remove(t);
				}
			}
		}

		checkedList.addListener(listChangedListener);
	}

	protected void onOpened()
	{
	}

	// GETTERS & SETTERS

	public KoList<T> getCheckedList()
	{
		return checkedList;
	}
}
