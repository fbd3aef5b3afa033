/*
 * Shows a question beside a question icon with Ok and Cancel buttons, and records which one closed
 * it. The base class builds the stage, and callers read isCanceled once the dialog has closed.
 */
package vellelor.dialogs;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.image.ImageView;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.stage.Window;

import vellelor.util.KoIcons;

public class ConfirmDialog extends KoDialog
{
	private static final long			serialVersionUID	= 1L;

	/**
	 * Stays false unless cancel runs, so closing through Ok reports not canceled.
	 */
	protected boolean					canceled			= false;
	
	public ConfirmDialog(Window owner, String text, String title)
	{
		super(
		    owner,
		    true,
		    new ConfirmDialogPanel(text),
		    title,
		    false);
		
		initialize();
	}
	
	private void initialize()
	{
		// The base constructor already added Ok, and clearing first keeps it from appearing twice.
		removeAllButtons();
		
		addButton(getOkButton());
		addButton(getCancelButton());
	}
	
	@Override
	protected void ok()
	{
		close();
	}
	
	@Override
	protected void cancel()
	{
		canceled = true;
		
		close();
	}
	
	public boolean isCanceled()
	{
		return canceled;
	}
	
	private static class ConfirmDialogPanel extends BorderPane
	{
		public ConfirmDialogPanel(String text)
		{
			Label label = new Label(text);
			label.setMaxHeight(Double.MAX_VALUE);
			label.setAlignment(Pos.CENTER);
			
			ImageView imageView = KoIcons.getImage("/vellelor/images/question_48.png");
			
			HBox hBox = new HBox();
			hBox.setSpacing(10.0);
			hBox.setPadding(new Insets(5.0, 5.0, 5.0, 5.0));
			hBox.getChildren().add(imageView);
			hBox.getChildren().add(label);
			
			setCenter(hBox);
		}
	}
}
