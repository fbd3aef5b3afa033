/*
 * Abstract serializable command: subclasses implement execute and may override undo, which does
 * nothing by default; the KoTask set by setTask is transient, so it is null after deserialization.
 */
package vellelor.commands;

import java.io.Serializable;

import vellelor.task.KoTask;

public abstract class KoCommand implements Serializable{
	private static final long serialVersionUID = 1L;
	protected transient KoTask  task;
	
	public KoCommand(){
		initialize();
	}
	
	private void initialize(){
		
	}
	
	public void dispose(){
		
	}
	
	public abstract void execute();
	
	public void undo(){}
	
	public void setTask(KoTask task){
		this.task = task;
	}
	
	public KoTask getTask(){
		return task;
	}
	
}
