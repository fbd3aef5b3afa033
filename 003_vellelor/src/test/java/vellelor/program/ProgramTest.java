/*
 * Tests of the program shell using ExampleProgram: save-as, save and reopen of project files
 * through the task manager, the width of the task table's progress bar, and dropping a toolbar
 * button. The toolkit is started once, with implicit exit turned off and java.io.tmpdir pointed at
 * a fresh directory. Stages are built inside fx(...), and background results are polled for with
 * await.
 */
package vellelor.program;

import static org.junit.jupiter.api.Assertions.*;
import static vellelor.Fx.fx;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.ProgressBar;
import javafx.scene.input.DragEvent;
import javafx.scene.input.TransferMode;
import javafx.stage.Stage;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import vellelor.program.components.DragClipboard;
import vellelor.program.components.ProgramTaskTable;
import vellelor.program.components.ProgramToolBar;
import vellelor.program.components.buttons.CommandButton;
import vellelor.task.KoTask;

class ProgramTest {

	static File dir;

	@BeforeAll
	static void start() throws Exception {
		dir = Files.createTempDirectory("program").toFile();
		System.setProperty("java.io.tmpdir", dir.getPath()); // program parameters go here
		Platform.startup(() -> {});
		Platform.setImplicitExit(false); // closing the last window must not end the toolkit
	}

	/**
	 * This polls up to 200 times at 100 ms, about 20 seconds, and then asserts once more so that a
	 * timeout fails.
	 */
	static void await(BooleanSupplier s) throws Exception {
		for (int i = 0; i < 200 && !s.getAsBoolean(); i++)
			Thread.sleep(100);
		assertTrue(s.getAsBoolean());
	}

	@Test
	void saveAsSaveAndOpenThroughTheExampleProgram() throws Exception {
		Stage stage = fx(() -> new Stage());
		ExampleProgram program = fx(() -> {
			ExampleProgram p = new ExampleProgram();
			p.start(stage);
			stage.show();
			return p;
		});
		((ExampleProgram.NotesProject) program.getProject()).notes = "first";
		// The path is given without an extension, and the saved file is expected at path +
		// ".notes".
		String path = new File(dir, "mynotes").getPath();
		fx(() -> { program.saveProjectAs(path); return null; });

		// the recent entry names the file written, with its extension even where the name ends in its letters
		assertEquals(path + ".notes", program.getParameters().getRecentList().get(0));
		// The save runs as a task, so the test waits for both the file and an empty task list.
		await(() -> new File(path + ".notes").exists() && program.getTaskManager().getTasks().isEmpty());
		await(() -> stage.getTitle() != null && stage.getTitle().endsWith("mynotes.notes"));

		// a second save still runs: the first one left the task manager working
		((ExampleProgram.NotesProject) program.getProject()).notes = "second";
		// "second" is one letter longer than "first" (6 versus 5), so the rewritten file must be
		// exactly one byte larger.
		long size = new File(path + ".notes").length();
		fx(() -> { program.saveProject(); return null; });
		await(() -> new File(path + ".notes").length() == size + 1 && program.getTaskManager().getTasks().isEmpty());

		fx(() -> { program.newProject(); return null; });
		// A new project has an empty filename, so the value checked after opening cannot be left
		// over.
		assertEquals("", program.getProject().getFilename());
		fx(() -> { program.openProject(path + ".notes"); return null; });
		// Opening completes in the background, so the test waits for the filename and only then
		// checks the loaded notes.
		await(() -> (path + ".notes").equals(program.getProject().getFilename()));
		assertEquals("second", ((ExampleProgram.NotesProject) program.getProject()).notes);
	}

	@Test
	void taskListGivesTheProgressBarItsColumn() throws Exception {
		ProgramTaskTable table = fx(() -> {
			// The task does nothing, and only its long name matters for the layout.
			KoTask task = new KoTask() {
				protected void task() {
				}
			};
			task.setName("Saving project to a long file name");
			ProgramTaskTable t = new ProgramTaskTable();
			t.getItems().add(task);
			Stage stage = new Stage();
			stage.setScene(new Scene(t, 600, 200));
			stage.show();
			return t;
		});
		// the hidden label of the task's progress bar takes no room
		await(() -> table.lookup(".progress-bar") != null);
		// Column 2 is taken to be the one holding the progress bar.
		double column = fx(() -> table.getColumns().get(2).getWidth());
		double bar = fx(() -> ((ProgressBar) table.lookup(".progress-bar")).getWidth());
		// The bar must fill all but 20 pixels of its column.
		assertTrue(bar > column - 20, bar + " of " + column);
	}

	@Test
	void toolBarButtonDroppedBeforeTheFirstItemMovesThere() throws Exception {
		ProgramToolBar bar = fx(() -> {
			ExampleProgram p = new ExampleProgram();
			Stage stage = new Stage();
			p.start(stage);
			stage.show();
			// The toolbar is laid out so its children exist before the last one is read.
			p.getPanel().getToolBar().layout();
			return p.getPanel().getToolBar();
		});
		Node last = fx(() -> bar.getChildren().get(bar.getChildren().size() - 1));
		fx(() -> {
			// The dragged command goes through DragClipboard rather than the null dragboard. The
			// drop is at x = 0, before the first item.
			DragClipboard.setObject(((CommandButton) last).getCommand());
			bar.getOnDragDropped().handle(new DragEvent(DragEvent.DRAG_DROPPED, null, 0, 1, 0, 1, TransferMode.MOVE, null, null, null));
			return null;
		});
		// assertSame requires the same button node to be moved, not a copy.
		assertSame(last, fx(() -> bar.getChildren().get(0)));
	}
}
