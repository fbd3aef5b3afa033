/*
 * Arranges four nodes as a two-by-two grid. This horizontal pane holds two vertically split panes,
 * and their dividers are kept at one shared position so the middle line stays straight. setTop and
 * setBottom each fill one inner pane with two nodes and register this object on that pane's
 * divider. changed then copies any divider move to both inner panes. The no-argument constructor
 * leaves both inner panes empty until those setters or set are called.
 */
package vellelor.components;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.geometry.Orientation;
import javafx.scene.Node;
import javafx.scene.control.SplitPane;

import vellelor.property.KoList;

public class QuadSplitPane extends SplitPane implements ChangeListener<Number> {
	private static final long serialVersionUID = 1L;
	private SplitPane topSplit, bottomSplit;
	
	/**
	 * True while changed is moving the dividers itself. Setting a divider position fires changed
	 * again, and this flag makes that nested call return instead of recursing.
	 */
	private boolean update = false;
	
	public QuadSplitPane(Node p1, Node p2, Node p3, Node p4) {
		initialize();
		setTop(p1, p2);
		setBottom(p3, p4);		
	}
	
	public QuadSplitPane() {
		initialize();
	}

	private void initialize() {
		topSplit = new SplitPane();
		topSplit.setOrientation(Orientation.VERTICAL);
		
		bottomSplit = new SplitPane();
		bottomSplit.setOrientation(Orientation.VERTICAL);
				
		getItems().addAll(topSplit, bottomSplit);
	}
	
	public void dispose() { }
	
	@Override
	public void changed(ObservableValue observable, Number oldValue, Number newValue) {
		if (update) return;
		update = true;
		
		// The cast holds because divider positions are DoubleProperty values. get(0) needs each
		// inner pane to hold two items, which setTop and setBottom provide.
		topSplit.getDividers().get(0).setPosition((Double) newValue);
		bottomSplit.getDividers().get(0).setPosition((Double) newValue);
		
		update = false;
	}
	
	public void clear() {
		topSplit.getItems().clear();
		bottomSplit.getItems().clear();
	}
	
	public boolean isClear() {
		return topSplit.getItems().isEmpty() && bottomSplit.getItems().isEmpty();
	}

	public final <T extends Node> void set(KoList<T> comp) {
		// A list that does not hold exactly four nodes is ignored, and the current contents stay
		// as they are.
		if (comp.size() != 4) return;
		
		setTop(comp.get(0), comp.get(1));
		setBottom(comp.get(2), comp.get(3));
	}
	
	public final void setTop(Node p1, Node p2) {
		topSplit.getItems().clear();
		topSplit.getItems().addAll(p1, p2);
		topSplit.getDividers().get(0).positionProperty().addListener(this);
	}
	
	public final void setBottom(Node p3, Node p4) {
		bottomSplit.getItems().clear();
		bottomSplit.getItems().addAll(p3, p4);
		bottomSplit.getDividers().get(0).positionProperty().addListener(this);
	}
}
