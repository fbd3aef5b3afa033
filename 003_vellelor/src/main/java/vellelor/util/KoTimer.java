/*
 * Measures wall-clock time in seconds with System.nanoTime, summing segments between resume and
 * stop into totalTime so a timer can pause and continue.
 */
package vellelor.util;

import vellelor.error.KoError;

public class KoTimer  {

    private long startTime = 0l;
    private long stopTime = 0l;
    private long totalTime = 0l;

    public KoTimer(boolean start) {
        this();
        if (start) {
            this.start();
        }
    }

    public KoTimer() {
        initialize();
    }

    private void initialize() {
    }

    public void dispose() {
        
    }
    
    public void reset(){
        // Only the total is cleared; start and stop times remain.
        totalTime = 0l;
    }
    
    public final synchronized void start(){
        // Clears earlier segments; resume alone keeps them.
        totalTime = 0l;
        resume();
    }

    public final synchronized double stop() {
        stopTime = System.nanoTime();
        totalTime += stopTime - startTime;
        return getElapsedTime();
    }

    public final synchronized void resume() {
        startTime = System.nanoTime();
    }
    
    public final synchronized double stop(String name) {
        double time = stop();
        this.writeElapsedTime(name);
        return time;
    }
    
    public String getString(String name) {
        double t = getElapsedTime();
        return "" + name + " (s): " + t;
    }

    public final double getElapsedTime() {
        double elapsed = 0d;
        // stopTime before startTime means resumed and not yet stopped, so the running segment is
        // added. Example: 2 s run, stop, resume, then 1 s later this gives 3.0.
        if (stopTime < startTime) {
            elapsed = totalTime + (System.nanoTime() - startTime);
        } else {
            elapsed = totalTime;
        }
        return 1.0e-9 * (elapsed);
    }

    public void writeElapsedTime(String name) {
        KoError.writeMessage(this.getString(name));
    }
}
