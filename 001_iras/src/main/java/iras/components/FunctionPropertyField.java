/*
 * Text field bound both ways to a FunctionProperty: an action event, such as pressing Enter,
 * writes the text into the property, and property change events rewrite the text. A popup menu
 * with a "Global" checkbox toggles the property's global flag. The addActionListener override puts
 * each newly added listener ahead of those already registered. setFunctionProperty moves the
 * change subscription from the old property to the new one.
 */
package iras.components;

import iras.properties.FunctionProperty;
import iras.properties.events.PropertyChangedEvent;
import iras.properties.events.PropertyChangedListener;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JPopupMenu;

public class FunctionPropertyField extends IrasTextField implements PropertyChangedListener
{
	private static final long serialVersionUID = 1L;

	private FunctionProperty property;
	private JPopupMenu menu;
	private JCheckBoxMenuItem globalMenuItem;

	public FunctionPropertyField()
	{
		initialize();
	}

	private void initialize()
	{
		Dimension d = new Dimension(100, 20);
		setPreferredSize(d);
		setMinimumSize(d);
		setMaximumSize(d);
		setSize(d);
		setText("");

		menu = new JPopupMenu();
		globalMenuItem = new JCheckBoxMenuItem("Global");
		menu.add(globalMenuItem);
		globalMenuItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				if(property == null) return;
				// Toggles from the property's own state rather than from the checkbox state.
				property.setGlobal(!property.isGlobal());
			}
		});
		
		setComponentPopupMenu(menu);
		
		
		addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				updateFunctionProperty();
			}
		});
		
		
	}

	
	@Override
	public void addActionListener(ActionListener l)
	{
		//remove all listeners (we want to be always the last listener)
		ActionListener[] old = getActionListeners();
		// Listeners are removed and added back so that the new one sits in front of all existing
		// ones in the listener list.
		for(int i = 0; i < old.length; i++)
			this.removeActionListener(old[i]);
		
		//add current and put old listeners back
		super.addActionListener(l);
		for(int i = 0; i < old.length; i++)
			super.addActionListener(old[i]);
		
		
	}
	
	
	public void dispose()
	{
		setFunctionProperty(null);
		property = null;
	}

	public final void setFunctionProperty(FunctionProperty p)
	{
		// Detaches from the previous property before switching, so stale events no longer rewrite
		// the text.
		if (property != null) property.getChangedEvent().removeEventListener(this);
		property = p;
		// With a null property the text is cleared to an empty string.
		updateTextField();
		if (property == null) return;
		property.getChangedEvent().addEventListener(this);
		// The checkbox is synced to the newly bound property.
		globalMenuItem.setSelected(property.isGlobal());		
	}

	private void updateFunctionProperty()
	{
		if(property == null) return;
		property.setValue(getText());
	}

	
	private void updateTextField()
	{
		String text = "";
		if(property != null) text = property.getValue();
		setText(text);
	}
	
	
	public void propertyChanged(PropertyChangedEvent evt)
	{
		updateTextField();
	}

}
