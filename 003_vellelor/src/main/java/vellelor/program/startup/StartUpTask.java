/*
 * Abstract KoTask base for start-up work that adds no state; its dispose override is empty.
 */
package vellelor.program.startup;

import vellelor.task.KoTask;

public abstract class StartUpTask extends KoTask {

    private static final long serialVersionUID = 1L;

    public StartUpTask() {
        initialize();
    }

    private void initialize() {

    }

    @Override
    public void dispose() {

    }

}
