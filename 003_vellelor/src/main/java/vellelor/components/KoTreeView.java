package vellelor.components;

import java.util.List;

import javafx.application.Platform;
import javafx.collections.ObservableList;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;

import vellelor.property.KoList;

/** Extended class for TreeView control */
public class KoTreeView<T> extends TreeView<T> {
	private static final long serialVersionUID = 1L;

	/** Constructor */
	public KoTreeView() {
		initialize();
	}

	/** Initializes the control */
	private void initialize() {
	}

	/** Destructor */
	public void dispose() {
	}

	/** Clears the selected objects */
	public void clearSelectedObjects() {
		List<Integer> selected = getSelectionModel().getSelectedIndices();
		// The selected list is live, so the index is stepped back after each clear
		for (int i = 0; i < selected.size(); i++) {
			getSelectionModel().clearSelection(selected.get(i--));
		}
	}

	/** Returns the list of selected objects */
	public KoList<T> getSelectedObjects() {
		KoList<T> list = new KoList<>();
		ObservableList<TreeItem<T>> treeList = getSelectionModel().getSelectedItems();
		for (int i = 0; i < treeList.size(); i++) {
			TreeItem<T> tItem = treeList.get(i);
			list.add(tItem.getValue());
		}

		return list;
	}

	/** Returns the list of selected items */
	public KoList<TreeItem<T>> getSelecteditems() {
		KoList<TreeItem<T>> list = new KoList<>();
		ObservableList<TreeItem<T>> treeList = getSelectionModel().getSelectedItems();
		for (int i = 0; i < treeList.size(); i++) {
			TreeItem<T> tItem = treeList.get(i);
			list.add(tItem);
		}

		return list;
	}
	
	/** Selects the given objects */
	public void selectItems(List<? extends TreeItem<T>> items) {
		for(int i = 0; i < items.size(); i++) {
			TreeItem<T> item = items.get(i);
			// The row is looked up when the FX thread runs this, not at call time. In multiple
			// selection mode each select adds to the selection; in single mode the last item wins.
			Platform.runLater(()->{
				int index = getRow(item);
				scrollTo(index);
				getSelectionModel().select(index);
			});
		}
	}
}
