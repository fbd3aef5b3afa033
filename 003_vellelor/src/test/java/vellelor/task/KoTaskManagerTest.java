/*
 * Tests of the task manager and related classes: queued tasks run and report progress, a task
 * canceled while queued is removed without running, adding a task does not block behind a running
 * one, commands run as tasks and undo through a stack, and a fork pool covers a range of steps
 * exactly once. The JavaFX toolkit is started before any test.
 */
package vellelor.task;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import javafx.application.Platform;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import vellelor.commands.KoCommand;
import vellelor.commands.UndoStack;
import vellelor.parallel.KoFork;
import vellelor.parallel.KoForkPool;

class KoTaskManagerTest {

	@BeforeAll
	static void start() {
		Platform.startup(() -> {});
	}

	/**
	 * This polls up to 100 times at 100 ms, about 10 seconds, and then asserts.
	 */
	static void await(BooleanSupplier done) throws Exception {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++)
			Thread.sleep(100);
		assertTrue(done.getAsBoolean());
	}

	@Test
	void runsQueuedTasksAndSkipsCanceledOnes() throws Exception {
		KoTaskManager manager = new KoTaskManager();
		AtomicInteger runs = new AtomicInteger();
		KoTask task = new KoTask() {
			protected void task() {
				// Four steps advanced one at a time bring progress to exactly 1.0.
				setSteps(4);
				for (int i = 0; i < 4; i++)
					advance(1);
				runs.incrementAndGet();
			}
		};
		KoTask canceled = new KoTask() {
			protected void task() {
				// Adding 100 means runs would show it if this task ever ran.
				runs.addAndGet(100);
			}
		};
		// a task canceled while queued is dropped, reported removed, and the queue goes on
		List<KoTask> removed = new CopyOnWriteArrayList<>();
		// The list is a CopyOnWriteArrayList so the listener can add to it from a thread other
		// than the test thread that reads it.
		manager.getUpdateEvent().addListener(e -> {
			if (KoTaskManager.TASK_REMOVED.equals(e.getUpdateType()))
				removed.add(e.getUpdatedObject());
		});
		manager.addTask(canceled);
		// The cancel comes after the task is queued and before the second task is added.
		canceled.setCanceled();
		manager.addTask(task);
		await(() -> manager.getTasks().isEmpty() && task.isDone());
		assertEquals(KoTask.TaskStatus.COMPLETED_STATUS, task.getStatus());
		assertEquals(1.0, task.progressProperty().get());
		assertEquals(1, runs.get());
		assertTrue(removed.contains(canceled));
	}

	@Test
	void addingATaskDoesNotWaitForTheRunningOne() throws Exception {
		KoTaskManager manager = new KoTaskManager();
		CountDownLatch release = new CountDownLatch(1);
		KoTask slow = new KoTask() {
			protected void task() {
				try {
					// The wait is capped at 5 seconds so the test cannot hang if release never
					// comes.
					release.await(5, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
				}
			}
		};
		manager.addTask(slow);
		await(() -> slow.getStatus() == KoTask.TaskStatus.RUNNING_STATUS);
		long t = System.nanoTime();
		manager.addTask(new KoTask() { protected void task() { } });
		// addTask must return within 2 seconds while slow still occupies the running slot.
		assertTrue(System.nanoTime() - t < 2_000_000_000L);
		release.countDown();
		await(() -> manager.getTasks().isEmpty());
	}

	@Test
	void commandsRunOnTheManagerAndUndo() throws Exception {
		StringBuilder text = new StringBuilder();
		KoCommand command = new KoCommand() {
			public void execute() {
				// "run" is recorded only when execute sees a task, which shows the command ran
				// through the manager.
				text.append(getTask() != null ? "run" : "no task");
			}
			public void undo() {
				text.setLength(0);
			}
		};
		KoTask task = new KoTaskManager().run(command, false);
		await(task::isDone);
		assertEquals("run", text.toString());
		UndoStack stack = new UndoStack();
		stack.push(command);
		stack.undo();
		assertEquals("", text.toString());
		// After the single pushed command is undone, the stack has nothing left to pop.
		assertNull(stack.pop());
	}

	static class Sum extends KoFork {
		/**
		 * The total is static so that the parts summed by every instance from newInstance add up
		 * in one counter, and it is atomic for concurrent adds.
		 */
		static final AtomicInteger total = new AtomicInteger();
		public void execute(int start, int end) {
			for (int i = start; i < end; i++)
				total.addAndGet(i);
		}
		protected KoFork newInstance() {
			return new Sum();
		}
	}

	@Test
	void forkPoolCoversEveryStepOnce() {
		new KoForkPool().run(new Sum(), 10000, true, 4);
		// Steps 0 to 9999 sum to 49,995,000, which fits in an int; a gap or an overlap between the
		// parts would change the total.
		assertEquals(10000 * 9999 / 2, Sum.total.get());
	}
}
