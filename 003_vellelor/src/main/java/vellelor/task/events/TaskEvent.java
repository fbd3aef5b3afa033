/*
 * Specializes KoEvent with the type argument KoTask; its constructor calls an empty initialize
 * method.
 */
package vellelor.task.events;

import vellelor.event.KoEvent;
import vellelor.task.KoTask;

public class TaskEvent extends KoEvent<KoTask>
{
	private static final long serialVersionUID = 1L;
	
	public TaskEvent()
	{
		super();
		initialize();
	}

	private void initialize()
	{
	}

	
}
