/*
 * List view whose items can be reordered by dragging one cell onto another. Each cell starts a
 * move drag carrying its text and a snapshot of itself, and records the list's selected item as
 * the item to move. On drop, that item is removed and reinserted at the target cell's index.
 */
package vellelor.components;

import de.jensd.fx.glyphs.fontawesome.FontAwesomeIcon;

import javafx.collections.ObservableList;
import javafx.scene.SnapshotParameters;
import javafx.scene.control.ListCell;
import javafx.scene.image.WritableImage;
import javafx.scene.input.ClipboardContent;
import javafx.scene.input.Dragboard;
import javafx.scene.input.TransferMode;

import vellelor.util.KoIcons;

public class KoDragListView<T> extends KoListView<T>
{
	// VARIABLES

	private static final long serialVersionUID = 1L;

	private T draggedItem;

	// CONSTRUCTOR

	public KoDragListView()
	{
		initialize();
	}

	private void initialize()
	{
		setCellFactory((listView) -> { return new Cell(); });
	}

	private class Cell extends ListCell<T>
	{
		public Cell()
		{
			ListCell thisCell = this;

			setOnDragDetected((event) ->
			{
				if (getItem() == null)
					return;

				KoDragListView.this.getItems();

				Dragboard dragboard = startDragAndDrop(TransferMode.MOVE);
				ClipboardContent content = new ClipboardContent();
				content.putString(getItem().toString());
				dragboard.setDragView(createDragImage());
				dragboard.setContent(content);

				draggedItem = KoDragListView.this.selectedItemProperty().get();

				event.consume();
			});

			setOnDragOver((event) ->
			{
				// Only drags that come from another cell and carry a string are accepted as moves.
				if (event.getGestureSource() != thisCell && event.getDragboard().hasString())
				{
					event.acceptTransferModes(TransferMode.MOVE);
				}
				event.consume();
			});

			setOnDragEntered((event) -> { setGraphic(KoIcons.create(FontAwesomeIcon.ARROW_RIGHT)); }); // Show cell is accepting
			setOnDragExited((event) -> { setGraphic(null); });

			setOnDragDropped((event) ->
			{
				if (getItem() == null)
					return;

				Dragboard db = event.getDragboard();
				boolean success = false;

				if (db.hasString())
				{
					ObservableList<T> items = getListView().getItems();
					// draggedIdx equals the target's index before removal; for example, dragging A
					// onto C in [A, B, C, D] gives index 2 and [B, C, A, D], while dragging D onto
					// B gives [A, D, B, C].
					int thisIdx = items.indexOf(getItem());
					T temp = items.get(thisIdx);
					int draggedIdx = items.indexOf(temp);
					items.remove(draggedItem);
					items.add(draggedIdx, draggedItem);

					success = true;
				}

				event.setDropCompleted(success);
				event.consume();
			});

			setOnDragDone((event) ->
			{
				event.consume();
			});
		}

		private WritableImage createDragImage()
		{
			WritableImage image = snapshot(new SnapshotParameters(), null);

			return image;
		}

		@Override
		protected void updateItem(T item, boolean empty)
		{
			super.updateItem(item, empty);

			// Cells are reused, so empty ones must clear the text and graphic left by an earlier
			// item.
			if (empty || item == null)
			{
				setText(null);
				setGraphic(null);
			}
			else
				setText(item.toString());
		}
	}
}
