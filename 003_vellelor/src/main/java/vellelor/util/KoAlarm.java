/*
 * Fires alarmEvent once the time since the first animation frame after start() reaches
 * triggerProperty seconds, then stops itself.
 */
package vellelor.util;

import javafx.animation.AnimationTimer;

import vellelor.event.KoEvent;
import vellelor.property.KoDoubleProperty;

public class KoAlarm extends AnimationTimer {
    private static final long serialVersionUID = 1L;
    protected KoEvent<KoAlarm> alarmEvent = new KoEvent<>();
    protected KoDoubleProperty triggerProperty = new KoDoubleProperty(1.0);
    protected KoDoubleProperty startProperty = new KoDoubleProperty(0.0);
    protected KoDoubleProperty stopProperty = new KoDoubleProperty(0.0);
    protected KoDoubleProperty currentProperty = new KoDoubleProperty(0.0);
    
    private boolean starting = false;
    private boolean started = false;

    public KoAlarm(){
        initialize();
    }
    
    public KoAlarm(double trigger){
        triggerProperty.set(trigger);
        initialize();
    }

    private void initialize() {
    }

    public void dispose() {
    }

    @Override
    public void handle(long now) {
        
        // The first frame after start() records its own timestamp as the start, so timing runs
        // from that frame rather than from the start() call.
        if (starting) {
            startProperty.set(now);
        }
        currentProperty.set(now);
        // elapsed time in seconds (timestamps are in nanoseconds)
        double diff = (currentProperty.get() - startProperty.get()) / 1e9;
        if (diff >= triggerProperty.get()) {
            // Stopping before firing lets a listener call start() again to rearm the alarm.
            // Example: with trigger 1.0 and a first frame at 5e9 ns, the alarm fires on the first
            // frame at or after 6e9 ns.
            stop();
            alarmEvent.fireEvent(this);
        }
        starting = false;

    }

    @Override
    public void stop() {
        stopProperty.set(currentProperty.get());
        super.stop(); 
    }

    @Override
    public void start() {
        // Calling stop() first records the last frame time in stopProperty before the timer
        // restarts.
        stop();
        starting = true;
        super.start();
        started = true;
    }

    public KoEvent  getAlarmEvent() {
        return alarmEvent;
    }

    public KoDoubleProperty triggerProperty() {
        return triggerProperty;
    }

}
