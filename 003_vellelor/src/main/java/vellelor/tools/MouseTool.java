/*
 * Translates JavaFX input events into per-button callbacks for one interaction tool, plus a
 * selected flag whose changes call onSelect. Mouse events go through a private dispatcher and
 * scroll events go straight to mouseScrolled. The dispatcher first refreshes the scene-coordinate
 * position fields, then calls the single hook that matches the event type and button, and finally
 * stores the event so getXOffset and getYOffset can measure against it. Subclasses override only
 * the hooks they need.
 */
package vellelor.tools;

import java.io.Serializable;

import javafx.event.EventHandler;
import javafx.event.EventType;
import javafx.scene.Node;
import javafx.scene.input.InputEvent;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.ScrollEvent;

import vellelor.property.KoBooleanProperty;

public abstract class MouseTool implements Serializable, EventHandler<InputEvent>
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Transient, so it is null after deserialization and the offsets read zero until the next
	 * mouse event.
	 */
	protected transient MouseEvent oldEvent = null;
	protected KoBooleanProperty selectedProperty = new KoBooleanProperty(false);
	
	/**
	 * Scene coordinates of the latest mouse event, the one before it, and their difference, all
	 * refreshed before any hook runs.
	 */
	protected double mousePosX,mousePosY;
	protected double mouseOldX,mouseOldY;
	protected double mouseDeltaX,mouseDeltaY;
	
	// Creates a mouse tool.
	public MouseTool()
	{
		initialize();
	}
	private void initialize()
	{
		// Whenever ToolBox sets or clears the flag, the tool is told through onSelect.
		selectedProperty.addListener((obs,oldVal,newVal)->{ onSelect(); });
	}
	
	public abstract String getName();
	public String toString(){ return getName(); }
	public void dispose(){}
	
	protected void dragStarted(MouseEvent evt){}
	protected void leftMouseDoubleClicked(MouseEvent evt){}
	protected void leftMousePressed(MouseEvent evt){}
	protected void rightMousePressed(MouseEvent evt){}
	protected void middleMousePressed(MouseEvent evt){}
	protected void leftMouseReleased(MouseEvent evt){}
	protected void rightMouseReleased(MouseEvent evt){}
	protected void middleMouseReleased(MouseEvent evt){}
	protected void leftMouseDragged(MouseEvent evt){}
	protected void rightMouseDragged(MouseEvent evt){}
	protected void middleMouseDragged(MouseEvent evt){}
	protected void mouseMoved(MouseEvent evt){}
	protected void mouseExited(MouseEvent evt){}
	protected void mouseEntered(MouseEvent evt){}
	protected void mouseScrolled(ScrollEvent evt){}
	
	/**
	 * Measures in local coordinates against the previous mouse event: previous x 12 and current x
	 * 20 give 8.
	 */
	protected double getXOffset(MouseEvent evt)
	{
		if (oldEvent == null) return 0;
		return evt.getX() - oldEvent.getX();
	}
	protected double getYOffset(MouseEvent evt)
	{
		if (oldEvent == null) return 0;
		return evt.getY() - oldEvent.getY();
	}
	
	/**
	 * Example: last scene position (100, 50) and new (110, 45) give delta (10, -5). On the first
	 * event the old position is still (0, 0), so the delta equals the scene position.
	 */
	protected void initializeMouseEvent(MouseEvent evt)
	{
		mouseOldX = mousePosX;
		mouseOldY = mousePosY;
		
		mousePosX = evt.getSceneX();
		mousePosY = evt.getSceneY();
		
		mouseDeltaX = mousePosX - mouseOldX;
		mouseDeltaY = mousePosY - mouseOldY;
	}
	
	public Node getNode(){ return null; }
	protected void onSelect(){}
	
	protected Object readResolve()
	{
		// Constructors do not run on deserialization, so this re-registers the onSelect listener.
		initialize();
		return this;
	}
	
	public boolean equals(Object o)
	{
		// Any two instances of the same concrete class are equal.
		if (o == null) return false;
		return o.getClass() == this.getClass();
	}
	
	public void handle(InputEvent evt)
	{
		if (evt instanceof MouseEvent) handle((MouseEvent)evt);
		// ScrollEvent is not a MouseEvent, so scrolling neither updates the positions nor replaces
		// oldEvent.
		if (evt instanceof ScrollEvent) mouseScrolled((ScrollEvent)evt);
	}
	private void handle(MouseEvent evt)
	{
		MouseButton button = evt.getButton();
		EventType type = evt.getEventType();
		
		initializeMouseEvent(evt);
		
     	if (type == MouseEvent.DRAG_DETECTED) 
     	{
     		dragStarted(evt);
     	}
     	else if (type == MouseEvent.MOUSE_EXITED)
        {
        	mouseExited(evt);
        }
     	else if (type == MouseEvent.MOUSE_ENTERED)
        {
        	mouseEntered(evt);
        }
     	else if (type == MouseEvent.MOUSE_PRESSED)
        {
        	if (button == MouseButton.PRIMARY) 
        	{
        		// The second press of a double click goes only to leftMouseDoubleClicked, not to
        		// leftMousePressed.
        		if (evt.getClickCount() == 2)
        		{
        			leftMouseDoubleClicked(evt);
        		}
        		else
        		{
        			leftMousePressed(evt);	
        		}
        	}
        	else if (button == MouseButton.SECONDARY) { rightMousePressed(evt); }
        	else if (button == MouseButton.MIDDLE) { middleMousePressed(evt); }
        }
     	else if (type == MouseEvent.MOUSE_DRAGGED)
        {
        	if (button == MouseButton.PRIMARY)  { leftMouseDragged(evt); }
        	else if (button == MouseButton.SECONDARY){ rightMouseDragged(evt); }
        	else if (button == MouseButton.MIDDLE) { middleMouseDragged(evt); }
        }
        else if (type == MouseEvent.MOUSE_RELEASED)
        {
        	if (button == MouseButton.PRIMARY) { leftMouseReleased(evt);}
        	else if (button == MouseButton.SECONDARY) { rightMouseReleased(evt);}
        	else if (button == MouseButton.MIDDLE) { middleMouseReleased(evt);}
        }
        else if (type == MouseEvent.MOUSE_MOVED)
        {
        	mouseMoved(evt);
        } 
     	// This is set after the hooks run, so inside a hook oldEvent is still the previous event.
     	// Unmatched types such as MOUSE_CLICKED still update the positions and this field.
     	oldEvent = evt;
	}
	
	public KoBooleanProperty selectedProperty(){ return selectedProperty; }
}
