/*
 * Listens to the shared KoError event and, for errors only, shows a notification at the bottom
 * saying Error, with a Details action that opens ErrorDialog for the last exception. Since that
 * event is static, the pane stays registered until dispose removes it.
 */
package vellelor.error.components;

import javafx.scene.Node;

import vellelor.error.KoError;
import vellelor.error.dialogs.ErrorDialog;
import vellelor.error.events.ErrorEvent;
import vellelor.event.KoEventListener;
import vellelor.parallel.KoThread;

import org.controlsfx.control.NotificationPane;
import org.controlsfx.control.action.Action;

public class ErrorNotificationPane extends NotificationPane implements KoEventListener<ErrorEvent>
{
    private static final long	  serialVersionUID	= 1L;

    private Exception             exception;

    public ErrorNotificationPane(Node content)
    {
	super(content);

	initialize();
    }

    private void initialize()
    {
	setShowFromTop(false);
	KoError.getEvent().addListener(this);

	// Add options.
	Action details = new Action("Details", ae ->
	{
	    ErrorDialog.show(this.exception);

	    hide();
	});
	getActions().add(details);
	getStyleClass().add("dark");
    }

    public void dispose()
    {
	KoError.getEvent().removeListener(this);
    }

    @Override
    public void event(ErrorEvent evt)
    {
	// Type and source are read here, on the firing thread, and the UI work is posted to the FX
	// thread.
	int type = evt.getType();
	Exception source = evt.getSource();
	KoThread.runOnFXThread(() ->
	{
	    // Only errors (type 0) are shown.
	    if (type != 0) return;

	    // This is kept for the Details action, and a newer error replaces it.
	    this.exception = source;

	    show("Error");
	});
    }
}
