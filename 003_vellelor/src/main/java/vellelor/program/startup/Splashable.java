/*
 * Lets a splash view be given the start-up task whose progress it shows.
 */
package vellelor.program.startup;

public interface Splashable {
    public void setTask(StartUpTask task);
}
