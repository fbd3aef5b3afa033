/*
 * Drives a confirm dialog through show and cancel. It then writes one error and checks where it
 * lands: in the text area built with 0, not in the one built with 1, and in a notification pane
 * that comes up.
 */
package vellelor.dialogs;

import static org.junit.jupiter.api.Assertions.*;
import static vellelor.Fx.fx;


import javafx.application.Platform;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import vellelor.error.KoError;
import vellelor.error.components.ErrorNotificationPane;
import vellelor.error.components.ErrorTextArea;

class DialogsTest {

	@BeforeAll
	static void start() {
		Platform.startup(() -> {});
		Platform.setImplicitExit(false); // closing the last window must not end the toolkit
	}

	@Test
	void confirmDialogCancels() throws Exception {
		ConfirmDialog dialog = fx(() -> new ConfirmDialog(null, "Sure?", "Confirm"));
		fx(() -> { dialog.show(); return null; });
		assertTrue(dialog.getStage().isShowing());
		// Cancel both sets the canceled flag and hides the stage, as the two checks after it
		// require.
		fx(() -> { dialog.getCancelButton().fire(); return null; });
		assertTrue(dialog.isCanceled());
		assertFalse(dialog.getStage().isShowing());
		assertNotNull(fx(() -> new InformationDialog(null, "Done", "Info")));
	}

	@Test
	void errorsReachTheNotificationPaneAndTheTextArea() throws Exception {
		ErrorTextArea errors = fx(() -> new ErrorTextArea(0));
		ErrorTextArea messages = fx(() -> new ErrorTextArea(1));
		ErrorNotificationPane pane = fx(() -> new ErrorNotificationPane(new javafx.scene.control.Label()));
		fx(() -> {
			// Stack traces are switched off so the area's text is the bare message.
			errors.stackTraceProperty().set(false);
			messages.stackTraceProperty().set(false);
			new javafx.scene.Scene(pane);
			return null;
		});
		KoError.writeError("disk full");
		// An empty fx call, used only to wait for the toolkit before the checks.
		fx(() -> null);
		assertEquals("disk full", errors.getText());
		// The area built with 1 stays empty for an error written this way.
		assertEquals("", messages.getText());
		assertTrue(pane.isShowing());
	}
}
