/*
 * A read-only text area that can take over the JVM-wide standard output and error streams. The
 * constructor flags choose which of System.out and System.err are replaced by ps, a PrintStream
 * writing through a Console built on this area. A context menu offers copy, select all and clear.
 */
package vellelor.components;

import java.io.PrintStream;

import javafx.scene.control.ContextMenu;
import javafx.scene.control.MenuItem;
import javafx.scene.control.SeparatorMenuItem;
import javafx.scene.control.TextArea;

public class SystemTextArea extends TextArea {
	private static final long serialVersionUID = 1L;
	
	protected PrintStream ps;
	
	public SystemTextArea(boolean out, boolean err) {
		initialize();
		if (out) useOut();
		if (err) useErr();
	}
		
	private void initialize() {
		Console cn = new Console(this);
		// Auto-flush is on, so each println or byte-array write is flushed to the Console at once
		// instead of waiting in the stream's buffer.
		ps = new PrintStream(cn, true);
		setEditable(false);
		
		ContextMenu contextMenu = new ContextMenu();
		
		MenuItem copy = new MenuItem("Copy");
		copy.setOnAction((e)->{
			copy();
		});
				
		MenuItem selectAll = new MenuItem("Select All");
		selectAll.setOnAction((e)->{
			selectAll();
		});
		
		MenuItem clear = new MenuItem("Clear");
		clear.setOnAction((e)->{
			clear();
		});
		
		contextMenu.getItems().add(copy);
		contextMenu.getItems().add(selectAll);
		contextMenu.getItems().add(new SeparatorMenuItem());
		contextMenu.getItems().add(clear);
		
		setContextMenu(contextMenu);
	}
	
	public void dispose() { }
	
	private void useOut() {
		// The change is global: output from any class in the JVM goes to ps until something else
		// calls System.setOut.
		System.setOut(ps);
	}
	
	private void useErr() {
		System.setErr(ps);
	}
}
