/*
 * Shows a progress bar for a KoTask with only a Cancel button, and closes itself when the task
 * reports done. setTask binds the bar and registers the close listener. Cancel marks the task
 * canceled and does not close the dialog directly.
 */
package vellelor.dialogs;

import javafx.geometry.Insets;
import javafx.geometry.Side;
import javafx.stage.Window;

import vellelor.components.KoProgressBar;
import vellelor.event.KoEventListener;
import vellelor.task.KoTask;
import vellelor.task.events.TaskEvent;

public class ProgressDialog extends KoDialog
{
	private static final long	serialVersionUID	= 1L;
	
	public KoProgressBar getBar()
	{
		return bar;
	}

	// Progress bar.
	protected KoProgressBar			bar;
	
	public ProgressDialog(Window owner)
	{
		super(owner,
			  true,
			  null,
			  "Progress",
			  false);
		
		// The bar is created after super because the base constructor runs before this class's
		// fields are set. initialize then installs it as the content in place of the null passed
		// up.
		this.bar = new KoProgressBar();
		
		initialize();
	}
	
	private void initialize()
	{
		removeAllButtons();
		addButton(getCancelButton());
		
		this.buttonPane.setPadding(new Insets(5.0, 5.0, 5.0, 5.0));
		
		this.scene.getPanel().setPadding(new Insets(5.0, 0.0, 5.0, 0.0));
		this.scene.getPanel().getStyleClass().add("progress");
		
		double width = 400.0;
		
		this.bar.setLabelSide(Side.TOP);
		this.bar.setMaxWidth(width);
		
		this.setContent(this.bar);
	}
	
	public void setTask(KoTask task)
	{
		this.bar.set(task);
		
		// Close the dialog once the task is done.
		task
			.getEvent()
			.addListener((KoEventListener<TaskEvent>) event -> 
			{
				if (event.getSource().isDone()) this.close();
			});
	}
	
	@Override
	protected void cancel()
	{		
		this.bar.getTask().setCanceled();
	}
}
