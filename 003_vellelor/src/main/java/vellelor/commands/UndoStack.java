/*
 * Last-in-first-out store of KoCommand objects in a KoList: push appends, pop removes and returns
 * the last entry (null when empty), and undo pops one command and calls its undo, doing nothing
 * when empty.
 */
package vellelor.commands;

import vellelor.property.KoList;

public class UndoStack {
	private static final long serialVersionUID = 1L;
	private KoList<KoCommand> commands = new KoList<KoCommand>();
	
	public UndoStack(){
		initialize();
	}
	
	private void initialize(){
		
	}
	
	public void dispose(){
		
	}
	
	public void push(KoCommand command){
		commands.add(command);
	}
	
	public KoCommand pop(){
		if(commands.isEmpty())
			return null;
		KoCommand command = commands.last();
		commands.remove(command);
		return command;
	}
	
	public void undo(){
		KoCommand command = pop();
		if(command == null)
			return;
		command.undo();
	}
	
	
	
	
}
