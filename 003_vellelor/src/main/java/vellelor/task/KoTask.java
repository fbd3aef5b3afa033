package vellelor.task;

import vellelor.parallel.KoThread;
import vellelor.property.KoDoubleProperty;
import vellelor.property.KoObjectProperty;
import vellelor.property.KoStringProperty;
import vellelor.task.events.TaskEvent;

// Class for executing a task on a background thread.
public abstract class KoTask {

    /**
     * toString gives the display name appended to the message.
     */
    public enum TaskStatus {
        COMPLETED_STATUS("Completed"), RUNNING_STATUS("Running"), WAITING_STATUS("Waiting"), CANCELED_STATUS("Canceled");

        private final String name;

        private TaskStatus(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    // ********** Instance fields **********

    /** Summary line on what is being done in the task. */
    protected KoStringProperty nameProperty = new KoStringProperty("Unknown");

    /** Summary line on the status of the task. */
    protected KoStringProperty messageProperty = new KoStringProperty("Unknown");

    /** Current status of the task. */
    protected KoObjectProperty<TaskStatus> statusProperty = new KoObjectProperty<TaskStatus>(TaskStatus.WAITING_STATUS);

    /** Property between 0 and 1 where 1 is complete, or -1 when indeterminate. */
    protected KoDoubleProperty progressProperty = new KoDoubleProperty(0d);

    /** Number of steps in the task. */
    protected double totalSteps = 0d;

    /** Step the algorithm is currently at. */
    protected double currentStep = 0d;

    protected TaskEvent event = new TaskEvent();

    // ********** Constructors **********
    public KoTask() {
        initialize();
    }

    // ********** Initialization **********
    private void initialize() {
        // totalSteps starts at 1 so that setCurrentStep does not divide by zero before setSteps is
        // called.
        setSteps(1d);
        setCurrentStep(0d);

        // messageProperty is only refreshed on name or status changes.
        nameProperty.addListener((observable, oldValue, newValue) -> {
            updateMessage();
        });

        statusProperty.addListener((observable, oldValue, newValue) -> {
            updateMessage();
        });
    }

    public void dispose() {

    }

    // ********** Object Content **********

    protected void updateMessage() {
        String message = getName();
        // A running task shows just its name; other states append the status, for example "Unknown
        // [Waiting]".
        if (getStatus() != TaskStatus.RUNNING_STATUS) {
            message += " [" + getStatus() + "]";
        }
        messageProperty.set(message);
    }

    protected void run() {
        // finally makes sure the status, full progress and the event are applied even if task()
        // throws. A canceled status is kept instead of being overwritten with completed.
        try {
            setStatus(TaskStatus.RUNNING_STATUS);
            task();
        } finally {
            if (!isCanceled()) {
                setStatus(TaskStatus.COMPLETED_STATUS);
            }
            // Progress ends at 1 for canceled tasks too.
            setProgress(1d);
            // The event fires last, after the status and progress updates are requested.
            event.fireEvent(this);
        }
    }

    public void setCanceled() {
        setStatus(TaskStatus.CANCELED_STATUS);
    }

    public boolean isCanceled() {
        if (getStatus() == TaskStatus.CANCELED_STATUS) {
            return true;
        }
        return false;
    }

    /**
     * Done covers both canceled and completed.
     */
    public boolean isDone() {
        if (isCanceled()) {
            return true;
        }
        if (getStatus() == TaskStatus.COMPLETED_STATUS) {
            return true;
        }

        return false;
    }

    /**
     * Performs the work of the task.
     */
    protected abstract void task();

    // ********** Getters and Setters **********

    /**
     * Sets the name of the task on the FX thread.
     *
     * @param name String for the name of the task.
     */
    public void setName(final String name) {
        // The name is set through the FX thread, so its listeners and updateMessage run there.
        KoThread.runOnFXThread(() -> nameProperty.set(name));
    }

    /**
     * Sets the current step and updates the progress.
     *
     * @param step The current step.
     */
    public void setCurrentStep(final double step) {
        currentStep = step;

        // Cap the current step if necessary.
        if (currentStep > totalSteps) {
            currentStep = totalSteps;
        }

        // For example, with 4 total steps and step 1, progress is 0.25. Unlike setProgress, this
        // sets the property on the calling thread.
        final double progress = (step) / totalSteps;
        progressProperty.set(progress);
    }

    /**
     * Advances the current step by the given number of steps.
     * 
     * @param num The number of steps to advance.
     * @return true means good continue, false means the task was canceled
     */
    public boolean advance(int num) {
        // This returns false once the status is canceled, so loops can stop early.
        setCurrentStep(currentStep + num);
        return !isCanceled();
    }

    public void setIndeterminate(final boolean value) {
        if (value) {
            // -1 marks indeterminate. Passing false resets progress to 0, not to the previous
            // value.
            setProgress(-1d);
        } else {
            setProgress(0d);
        }
    }

    private void setProgress(final double value) {
        KoThread.runOnFXThread(() -> progressProperty.set(value));
    }

    /**
     * @return number of steps in the task
     */
    public double getSteps() {
        return totalSteps;
    }

    /**
     * @param steps number of steps in the task
     */
    public void setSteps(double steps) {
        // Progress is not recomputed here. A value of zero makes later setCurrentStep calls divide
        // by zero.
        totalSteps = steps;
    }

    public TaskEvent getEvent() {
        return event;
    }

    public String getName() {
        return nameProperty.get();
    }

    public TaskStatus getStatus() {
        return statusProperty.get();
    }

    public void setStatus(final TaskStatus status) {
        KoThread.runOnFXThread(() -> statusProperty.set(status));
    }

    public KoStringProperty nameProperty() {
        return nameProperty;
    }

    public KoDoubleProperty progressProperty() {
        return progressProperty;
    }

    public KoObjectProperty<TaskStatus> statusProperty() {
        return statusProperty;
    }

    public KoStringProperty messageProperty() {
        return messageProperty;
    }
}
