/*
 * Multi-select table whose context menu offers row editing, copying, selection and a tab-separated
 * text export. The row operations are empty hooks for subclasses, while copy, print and selection
 * work on the selected rows and the visible leaf columns. setList swaps in a caller's list and
 * keeps the selection following what is added to or removed from it.
 */
package vellelor.components.table;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javafx.beans.value.ChangeListener;
import javafx.collections.FXCollections;
import javafx.collections.ListChangeListener;
import javafx.collections.ObservableList;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.MenuItem;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.SeparatorMenuItem;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.input.Clipboard;
import javafx.scene.input.ClipboardContent;

import vellelor.components.table.columns.KoTableColumn;
import vellelor.error.KoError;
import vellelor.io.KoFileWriter;
import vellelor.io.TextFileChooser;
import vellelor.property.KoList;

/**
 * 
 * Features:
 *  Right click
 *  		Add row
 *  		Remove rows
 *  		Insert row
 *  		Copy rows
 *  		Select all
 *  		Copy to clipboard
 *  <p>
 *  Extends should implements following methods for supports of above features:
 *  		addRow()
 *  		removeRows()
 *  		insertRow()
 *  		copyRows()
 */
public class KoTableView<T> extends TableView<T> {
	private static final long serialVersionUID = 1L;

	private ContextMenu menu;
	private ObservableList<T> rows;
	private KoList<T> list;
	private ChangeListener listChangedMethod;
	
	public KoTableView() {
		initialize();
	}

	private void initialize() {
		// Casts the observable to KoList and forwards the change to the listChanged hook.
		listChangedMethod = (observable, oldValue, newValue) -> listChanged((KoList)observable, oldValue, newValue);
		ArrayList array = new ArrayList<T>();
		rows = FXCollections.observableList(array);
		setItems(rows);
		
		menu = new ContextMenu();
		
		MenuItem addItem = new MenuItem("Add row");
		addItem.setOnAction(event -> addRow());
		menu.getItems().add(addItem);
		
		MenuItem removeItem = new MenuItem("Remove rows");
		removeItem.setOnAction(event -> removeRows());
		menu.getItems().add(removeItem);

		MenuItem insertItem = new MenuItem("Insert row");
		insertItem.setOnAction(event -> insertRow());
		menu.getItems().add(insertItem);

		MenuItem copyRowsItem = new MenuItem("Copy rows");
		copyRowsItem.setOnAction(event -> copyRows());
		menu.getItems().add(copyRowsItem);
		
		MenuItem clearItem = new MenuItem("Clear");
		// Selects every row and then calls the removeRows hook, so nothing is removed unless a
		// subclass overrides removeRows.
		clearItem.setOnAction(event -> {selectAll();removeRows();});
		menu.getItems().add(clearItem);
		
		menu.getItems().add(new SeparatorMenuItem());
		
		MenuItem copyItem = new MenuItem("Copy to clipboard");
		copyItem.setOnAction(event -> {copy();});
		menu.getItems().add(copyItem);
		setContextMenu(menu);

		MenuItem selectItem = new MenuItem("Select all");
		selectItem.setOnAction(event -> selectAll());
		menu.getItems().add(selectItem);

		menu.getItems().add(new SeparatorMenuItem());
		
		MenuItem saveItem = new MenuItem("Save as text");
		saveItem.setOnAction(event -> {
			TextFileChooser chooser = new TextFileChooser();
			String filename = chooser.saveFile();
			// When the chooser gives no file name, nothing is written.
			if(filename == null) {
				return;
			}
			print(filename);
		});
		menu.getItems().add(saveItem);
		
		
		setContextMenu(menu);
		
		// Multiple selection lets "Select all", copy and print act on several rows at once.
		getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
	}

	public void dispose() {
		rows.clear();
		if (list != null) {
			list.removeListener(listChangedMethod);
		}
		list = null;
	}

	public void addSelectionListener(ListChangeListener l) {
		getSelectionModel().getSelectedItems().addListener(l);
	}
	
	public void removeSelectionListener(ListChangeListener l) {
		getSelectionModel().getSelectedItems().removeListener(l);
	}
	
	public void setList(ObservableList<T> list) {
		rows = list;
		setItems(list);
		// Each change first selects the rows just added; when rows are removed, the selection
		// moves to the last row.
		list.addListener(new ListChangeListener<T>() {

			@Override
			public void onChanged(ListChangeListener.Change l) {
				while (l.next()) {
					if (l.wasAdded()) {
						select(l.getAddedSubList());
					}
					if (l.wasRemoved()) {
						selectLast();
					}
				}
			}
		});
	}
	
	public void clear() {
		getSelectionModel().clearSelection();
		// Always removes index 0, so the loop ends once the list is empty; removeRow clears the
		// list outright when only one row remains.
		while(!rows.isEmpty())
			removeRow(rows.get(0));
	}

	private void removeRow(T row) {
		if ( getItems().size() == 1)
			getItems().clear();
		else 
			rows.remove(row);
	}
	

	public void print(String filename) {
		KoFileWriter writer = new KoFileWriter();
		writer.open(new File(filename));
		ObservableList cList = this.getVisibleLeafColumns();
		String headerString = "";
		for (int i = 0; i < cList.size(); i++) {
			// Every visible leaf column must be a KoTableColumn; any other column type makes this
			// cast throw before the file body is written.
			KoTableColumn c = (KoTableColumn)cList.get(i);
			String name = c.getName();
			headerString += name + "\t";
		}
		try {
		writer.writeLine(headerString);
		// Only the selected rows are written, one line each, with every cell followed by a tab and
		// null cells written as empty text. For example, with columns A and B and a selected row
		// holding 1 and null, the file gets "A\tB\t" and then "1\t\t".
		ObservableList rowList = getSelectionModel().getSelectedItems();
		for (int i = 0; i <rowList.size(); i++ ) {
			String rowString = "";
			for (int j = 0; j < cList.size(); j++) {
				TableColumn c = (TableColumn)cList.get(j);
				String value = Objects.toString(c.getCellData(rowList.get(i)), "");
				rowString += value + "\t";
			}
			writer.writeLine(rowString);
		}
		} catch (Exception e) {
			// A failure while writing is reported through KoError, and the writer is still closed
			// below.
			KoError.writeError(e);
		}
		writer.close();
	}

	
	public void copy() {
		// Builds the same tab-separated cells as print, with no header line and a newline after
		// each row, then puts the text on the system clipboard.
		ObservableList rowList = getSelectionModel().getSelectedItems();
		StringBuilder clipboardString = new StringBuilder();
		for (int i = 0; i < rowList.size(); i++) {
			ObservableList cList = this.getVisibleLeafColumns();
			for (int j = 0; j < cList.size(); j++) {
				TableColumn c = (TableColumn)cList.get(j);
				String value = Objects.toString(c.getCellData(rowList.get(i)), "");
				clipboardString.append(value);
				clipboardString.append('\t');
			}
			clipboardString.append('\n');
		}
		final ClipboardContent content = new ClipboardContent();
		content.putString(clipboardString.toString());
		Clipboard.getSystemClipboard().setContent(content);
	}
	
	protected void addRow() {
	}
	
	protected void removeRows() {
	}

	protected void insertRow() {
	}

	protected void copyRows() {
	}

	protected void selectAll() {
		getSelectionModel().selectAll();
	}

	
	/**
	 * Gets the chosen items in the table and return a KoList<T> to let users do some operation on.
	 */
	public KoList<T> getSelectedItems() {
		// Copies the selection into a new KoList, so changes to the returned list leave the
		// selection unchanged.
		ObservableList<T> l = getSelectionModel().getSelectedItems();
		KoList<T> rList = new KoList<T>();
		for (int i = 0; i < l.size(); i++) {
			rList.add(l.get(i));
		}
		return rList;
	}

	public void select(T ... items) {
		KoList<T> iList = new KoList<T>();
		iList.addAll(items);
		select(iList);
	}

	public void select(List<T> items) {
		// The old selection is cleared first, so a null or empty argument leaves nothing selected.
		getSelectionModel().clearSelection();
		if (items == null) {
			return;
		}
		for (int i = 0; i < items.size(); i++) {
			getSelectionModel().select(items.get(i));
		}
	}
	
	public void selectLast() {
		getSelectionModel().clearSelection();
		getSelectionModel().selectLast();
	}
	
	protected void distribute() {
		KoList<TableColumn> cList = getAllColumns();
		int num = cList.size();
		for (int i = 0; i < num; i++) {
			// Each leaf column gets an equal share of the table width minus 3 pixels, and the
			// binding follows later resizes: a width of 603 with three columns gives 200 each.
			// With no columns the loop does not run.
			cList.get(i).prefWidthProperty().bind(widthProperty().subtract(3).divide(num));
		}
	}
	
	public KoList<TableColumn> getAllColumns() {
		KoList<TableColumn> cList = new KoList<TableColumn>();
		for (int i = 0; i < getColumns().size(); i++) {
			TableColumn c = (TableColumn)getColumns().get(i);
			// Flattens the column tree depth-first from left to right, so grouping headers never
			// appear in the result and only leaves do.
			cList.addAll(getAllColumns(c));
		}
		return cList;
	}
	
	private KoList<TableColumn> getAllColumns(TableColumn c) {
		KoList<TableColumn> leafList = new KoList<TableColumn>();
		// A column with no children counts as a leaf and is returned alone.
		if (c.getColumns().isEmpty()) {
			leafList.add(c);
			return leafList;
		}
		
		for (int i = 0; i < c.getColumns().size(); i++) {
			leafList.addAll(getAllColumns((TableColumn) c.getColumns().get(i)));
		}
		return leafList;
	}
	
	public void listChanged(KoList list, Object oldValue, Object newValue) {
	}
}
