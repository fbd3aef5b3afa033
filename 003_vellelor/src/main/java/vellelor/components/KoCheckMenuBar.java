/*
 * Shows a single menu whose check items each carry one object as user data. Checking or unchecking
 * an item adds or removes its object in a shared KoList. The menu title lists the text of every
 * checked item, separated by commas. setObjects rebuilds the items and then reapplies the current
 * checked list. setCheckedObjects selects the matching items and listens to the list so that list
 * changes refresh the title. While checkedObjects is null, onChecked and updateTitle do nothing.
 */
package vellelor.components;

import javafx.beans.value.ChangeListener;
import javafx.scene.control.CheckMenuItem;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;

import vellelor.property.KoList;
import vellelor.property.KoStringProperty;

public class KoCheckMenuBar<T> extends MenuBar
{
	// VARIABLES

	private static final long serialVersionUID = 1L;

	private Menu mainMenu = new Menu();

	protected KoStringProperty titleProperty = new KoStringProperty();
	protected KoList<T> checkedObjects = null;
	protected ChangeListener updateTitleListener = (observable, oldValue, newValue) -> { updateTitle(); };

	// CONSTRUCTOR

	public KoCheckMenuBar()
	{
		initialize();
	}

	private void initialize()
	{
		getStyleClass().add("check-menu-bar");

		// The label follows titleProperty with a run of spaces appended, so it changes whenever
		// the title is set.
		mainMenu.textProperty().bind(titleProperty.asString().concat("                                                      "));
		getMenus().add(mainMenu);
	}

	public void dispose()
	{
		clear();
	}

	// METHODS

	public void setObjects(KoList<T> objectList)
	{
		clear();

		// The current list is set aside and reapplied once the new items exist, so its objects are
		// matched against the new items.
		KoList<T> tempList = checkedObjects;
		checkedObjects = null;

		for (int i = 0; i < objectList.size(); i++)
		{
			CheckMenuItem item = new CheckMenuItem();
			item.setUserData(objectList.get(i));
			addItem(item);
		}

		setCheckedObjects(tempList);
	}

	protected void addItem(CheckMenuItem item)
	{
		// The label is the user data's toString, so user data must be non-null here.
		item.textProperty().set(item.getUserData().toString());
		item.setOnAction((event) -> { onChecked(item); });
		// Renaming an item changes the title as well.
		item.textProperty().addListener(updateTitleListener);
		mainMenu.getItems().add(item);
	}

	protected void removeItem(CheckMenuItem item)
	{
		item.setUserData(null);
		item.textProperty().removeListener(updateTitleListener);
		mainMenu.getItems().remove(item);
	}

	public void clear()
	{
		while (!mainMenu.getItems().isEmpty())
			removeItem((CheckMenuItem) mainMenu.getItems().get(0));
	}

	public void setCheckedObjects(KoList<T> objects)
	{
		checkedObjects = null; // Temporarily null so check(...) doesn't affect checkedObjects
		uncheckAll();

		if (objects == null)
			return;

		for (int i = 0; i < objects.size(); i++)
			check(objects.get(i));

		checkedObjects = objects;

		// Objects with no matching item are removed from the caller's list; i-- keeps the index on
		// the element that shifted down, so for [a, x, b] with no item for x, b is still checked.
		for (int i = 0; i < checkedObjects.size(); i++)
		{
			if (getItem(checkedObjects.get(i)) == null)
				checkedObjects.remove(i--);
		}

		// Removing the listener first keeps it from being registered twice when the same list is
		// set again.
		checkedObjects.removeListener(updateTitleListener);
		checkedObjects.addListener(updateTitleListener);

		updateTitle();
	}

	private void updateTitle()
	{
		if (checkedObjects == null)
			return;

		String t = "";

		// For checked items labelled A and B, the title becomes "A, B".
		for (int i = 0; i < checkedObjects.size(); i++)
		{
			CheckMenuItem item = getItem(checkedObjects.get(i));
			t += (String) item.textProperty().get();
			if (i < checkedObjects.size() - 1)
				t += ", ";
		}

		titleProperty.set(t);
	}

	private void uncheckAll()
	{
		for (int i = 0; i < mainMenu.getItems().size(); i++)
		{
			CheckMenuItem item = (CheckMenuItem) mainMenu.getItems().get(i);
			item.setSelected(false);
		}
	}

	private CheckMenuItem getItem(T s)
	{
		for (int i = 0; i < mainMenu.getItems().size(); i++)
		{
			CheckMenuItem item = (CheckMenuItem) mainMenu.getItems().get(i);

			// Matching uses equals on the user data, and the first match wins.
			if (item.getUserData().equals(s))
				return item;
		}

		return null;
	}

	private void check(T s)
	{
		CheckMenuItem item = getItem(s);

		if (item == null)
			return;
		else
			item.setSelected(true);
	}

	private void onChecked(CheckMenuItem item)
	{
		if (checkedObjects == null)
			return;
		// Selecting an item whose object is already in the list does not add a duplicate.
		if (item.isSelected() && checkedObjects.contains(item.getUserData()))
			return;
		if (item.isSelected())
			checkedObjects.add((T) item.getUserData());
		else
			checkedObjects.remove((T) item.getUserData());
	}

	// GETTERS & SETTERS

	public KoStringProperty titleProperty() { return titleProperty; }
}
