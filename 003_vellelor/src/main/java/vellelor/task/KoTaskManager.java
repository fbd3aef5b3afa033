/*
 * Runs tasks one after another on a single daemon thread that polls the head of a queue every 500
 * ms. Tasks enter through addTask, or through run, which wraps a command. The poller starts a
 * waiting head task inline and drops a canceled one. A started task stays queued until its own
 * event reports it done, and then onTaskEvent takes it out of both lists. Each start and removal
 * is announced on updateEvent with one of the string constants, and addProgressBar forwards these
 * announcements to a bar.
 */
package vellelor.task;

import vellelor.commands.KoCommand;
import vellelor.components.KoProgressBar;
import vellelor.event.KoEventListener;
import vellelor.event.UpdateEvent;
import vellelor.property.KoList;
import vellelor.task.events.TaskEvent;

/**
 * A class designed to run queued tasks on a background thread.
 */
public class KoTaskManager {

    public static final String TASK_ADDED = "Task added";
    public static final String TASK_REMOVED = "Task removed";
    public static final String TASK_STARTED = "Task started";

    // ********** Instance fields **********
    protected final KoList<KoTask> runningTasks = new KoList<KoTask>();
    /**
     * Starting a task does not remove it from here, so the head stays the same task until that
     * task is done or canceled.
     */
    protected final KoList<KoTask> queuedTasks = new KoList<KoTask>();

    protected UpdateEvent<KoTask> updateEvent = new UpdateEvent<KoTask>();

    private KoEventListener taskListener;
    private Thread mainThread;

    // ********** Constructors **********
    public KoTaskManager() {
        initialize();
    }

    // ********** Initialization **********
    private void initialize() {

        mainThread = new Thread() {
            @Override
            public void run() {
                try {
                    // A head task that is neither waiting nor canceled is left in place and
                    // checked again on the next cycle.
                    while (true) {
                        // Interrupting the thread during this sleep throws InterruptedException,
                        // which ends the loop; this is how dispose stops the poller.
                        Thread.sleep(500);

                        final KoTask topTask;
                        synchronized (queuedTasks) {
                            topTask = queuedTasks.first();
                        }
                        if (topTask == null) {
                            continue;
                        }
                        if (topTask.getStatus() == KoTask.TaskStatus.WAITING_STATUS) {
                            // The task runs on this thread, so the next head is not looked at
                            // until run returns.
                            KoTaskManager.this.start(topTask);
                        } else if (topTask.isCanceled()) {
                            synchronized (queuedTasks) {
                                queuedTasks.remove(topTask);
                            }
                            topTask.getEvent().fireEvent(topTask);
                            updateEvent.update(topTask, TASK_REMOVED);
                        }
                    }
                } catch (InterruptedException e) {
                    // stopped by dispose
                }
            }
        };
        // As a daemon, the poller does not keep the JVM alive on its own.
        mainThread.setDaemon(true);
        mainThread.start();

        taskListener = (event) -> {
            onTaskEvent((TaskEvent) event);
        };
    }

    public void dispose() {
        mainThread.interrupt();
    }

    // ********** Object Content **********
    private void start(final KoTask task) {
        synchronized (this) {
            runningTasks.add(task);
        }
        task.getEvent().addListener(taskListener);
        updateEvent.update(task, TASK_STARTED);
        task.run();
    }

    public void addTask(final KoTask task) {
        // While the poller is busy with the outer task, a queued task could not start until that
        // task returns, so a task added from inside it starts at once instead.
        if (Thread.currentThread() == mainThread) {
            start(task);
        } else {
            synchronized (queuedTasks) {
                queuedTasks.add(task);
            }
        }
    }

    private synchronized void onTaskEvent(final TaskEvent event) {
        final KoTask task = event.getSource();
        // Events that do not report completion are ignored; removing from both lists also clears a
        // finished task that is still at the queue head.
        if (task.isDone()) {
            task.getEvent().removeListener(taskListener);
            runningTasks.remove(task);
            queuedTasks.remove(task);
            updateEvent.update(task, TASK_REMOVED);
        }
    }

    public void cancelAllTasks() {
        // This only sets flags; the poller removes each canceled queued task once it reaches the
        // head.
        for (int i = 0; i < queuedTasks.size(); i++) {
            queuedTasks.get(i).setCanceled();
        }

        // Send the cancel command to all running threads as well.
        for (int i = 0; i < runningTasks.size(); i++) {
            runningTasks.get(i).setCanceled();
        }
    }

    public void addProgressBar(final KoProgressBar bar) {
        ((UpdateEvent<KoTask>) getUpdateEvent()).addListener((event) -> {
            // Every start and removal announcement hands its task to the bar.
            final KoTask updateObject = event.getUpdatedObject();
            bar.set(updateObject);
        });
    }

    /**
     * Helper function to run command on background thread.
     */
    public KoTask run(final KoCommand command, boolean waitUntilDone) {
        class CommandTask extends KoTask {

            @Override
            public void task() {
                // The command is bound to this task only while execute runs, and the link is
                // cleared afterwards.
                command.setTask(this);
                command.execute();
                command.setTask(null);
            }
        }

        final CommandTask task = new CommandTask();
        addTask(task);
        return task;
    }

    // ********** Getters and Setters **********
    public synchronized KoList<KoTask> getTasks() {
        final KoList<KoTask> allTasks = new KoList<KoTask>();
        allTasks.addAll(runningTasks);

        // Started tasks are still in the queue, so the contains check keeps them from appearing
        // twice; running tasks come first in the result.
        for (final KoTask task : queuedTasks) {
            if (!allTasks.contains(task)) {
                allTasks.add(task);
            }
        }
        return allTasks;
    }

    public UpdateEvent<KoTask> getUpdateEvent() {
        return updateEvent;
    }
}
