/*
 * Event listener interface with a single callback for new process output.
 */
import java.util.EventListener;

public interface ProcessOutputEventListener
	extends EventListener
{
	 public void newProcessOutput(ProcessOutputEventListener  listener);
}
