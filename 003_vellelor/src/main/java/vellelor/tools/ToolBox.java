/*
 * Holds a list of mouse tools, keeps at most one of them selected, and forwards every input event
 * to that tool alone. selectTool clears every tool's flag, sets the chosen one's and fires
 * selectedEvent. getTool finds a tool by exact class, which lets selectTool(Class) pick a tool by
 * type.
 */
package vellelor.tools;

import java.io.Serializable;

import javafx.event.EventHandler;
import javafx.scene.input.InputEvent;

import vellelor.error.KoError;
import vellelor.event.KoEvent;
import vellelor.property.KoList;

public class ToolBox<T extends MouseTool> implements Serializable, EventHandler<InputEvent>
{
	private static final long serialVersionUID = 1L;

	private KoList<T> tools;
	protected T selectedTool = null;
	/**
	 * Transient: readResolve creates a fresh event, so listeners added before serialization are
	 * not kept.
	 */
	protected transient KoEvent<ToolBox> selectedEvent;
	
	public ToolBox()
	{
		tools = new KoList<>();
		initializeTransient();
	}
	private void initializeTransient()
	{
		selectedEvent = new KoEvent<>();
	}
	protected Object readResolve()
	{
		initializeTransient();
		return this;
	}
	public void dispose()
	{
		clear();
	}
	public void setTools(KoList<T> tools)
	{
		// The contents are replaced in place, so the list returned by getTools stays the same
		// object. Old tools are not disposed and selectedTool is left unchanged.
		this.tools.clear();
		this.tools.addAll(tools);
	}
	public KoList<T> getTools()
	{
		return tools;
	}

	public void selectTool(T tool)
	{
		for (int i = 0; i < tools.size(); i++)
		{
			tools.get(i).selectedProperty.set(false);
		}
		
		if (tool == null)
		{
			selectedTool = null;
			selectedEvent.fireEvent(this);
			return;
		}
		
		int index = tools.indexOf(tool);
		// An unknown tool is reported, and the method returns without changing selectedTool or
		// firing the event, after every flag was already cleared.
		if (index < 0) 
		{
			KoError.writeError("Cannot select tool, it is not contained within the toolbox.");
			return;
		}
		// The stored instance is selected rather than the argument. Because MouseTool equality is
		// by class, the two objects may differ.
		selectedTool = tools.get(index);
		selectedTool.selectedProperty.set(true);
		selectedEvent.fireEvent(this);
	}
	public void selectTool(Class c)
	{
		selectTool(getTool(c));
	}
	public T getTool(Class c)
	{
		for (int i = 0; i < tools.size(); i++)
		{
			// This is an exact class match, so subclasses do not count. When nothing matches it
			// returns null, and selectTool(Class) then clears the selection.
			if (tools.get(i).getClass() == c)
			{
				return tools.get(i);
			}
		}
		return null;
	}
	public void clear()
	{
		for (int i = 0; i < getTools().size(); i++)
		{
			getTools().get(i).dispose();
		}
		
		tools.clear();
		// No selectedEvent is fired here.
		selectedTool = null;
	}
	
	public void handle(InputEvent event)
	{
		if (selectedTool == null) return;
		selectedTool.handle(event);
	}
	
	public T getSelectedTool(){ return selectedTool; }
	public KoEvent<ToolBox> getSelectedEvent(){ return selectedEvent; }
}
