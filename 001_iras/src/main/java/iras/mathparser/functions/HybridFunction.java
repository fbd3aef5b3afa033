/*
 * Holds a point function and an analytic function side by side. getY, update and getPanel are
 * forwarded to whichever one selectedType names, so the other keeps its state while unused.
 * Listeners are attached to both inner functions, so a change in either one reaches them whatever
 * is selected.
 */
package iras.mathparser.functions;

import iras.mathparser.Variable;
import iras.mathparser.events.FunctionChangedListener;

import java.util.ArrayList;

import javax.swing.JPanel;

/**
 * 
 * HybridFunction
 * 
 * Used to connect between the analytic and point polynomial representations.
 * 
 *
 */
public class HybridFunction extends Function {

	private static final long serialVersionUID = 1L;

	public static final String POINT_FUNCTION = "Point";

	public static final String ANALYTIC_FUNCTION = "Analytic";

	private PointFunction pFunction = new PointFunction();

	private AnalyticFunction aFunction = new AnalyticFunction();

	private String selectedType = ANALYTIC_FUNCTION;

	public HybridFunction() {
		initialize();
	}

	/**
	 * Parse errors are swallowed, so construction always succeeds.
	 */
	public HybridFunction(String s) {
		initialize();
		try {
			aFunction.setFunctionString(s);
		} catch (Exception e) {
		}
	}

	private void initialize() {

	}

	public void dispose() {
		super.dispose();
		pFunction.dispose();
		aFunction.dispose();
	}

	/**
	 * Registers the listener with both inner functions' events. This object's own inherited event
	 * gets no listeners from here.
	 */
	public void addChangedListener(FunctionChangedListener l) {
		aFunction.addChangedListener(l);
		pFunction.addChangedListener(l);
	}

	public void removeChangedListener(FunctionChangedListener l) {
		aFunction.removeChangedListener(l);
		pFunction.removeChangedListener(l);
	}

	public static ArrayList<String> getHybridTypes() {
		ArrayList<String> types = new ArrayList<String>();
		types.add(ANALYTIC_FUNCTION);
		types.add(POINT_FUNCTION);
		return types;
	}

	/**
	 * A HybridFunction source copies both inner functions and the selection. A PointFunction or
	 * AnalyticFunction source, subclasses included, fills only the matching inner function and
	 * selects it. Sources of any other type leave this object unchanged.
	 */
	public void copy(Function f) {
		if (f instanceof HybridFunction) {
			HybridFunction hf = (HybridFunction) f;
			pFunction.copy(hf.pFunction);
			aFunction.copy(hf.aFunction);
			this.selectedType = hf.selectedType;
		}
		if (f instanceof PointFunction) {
			PointFunction pf = (PointFunction) f;
			pFunction.copy(pf);
			this.selectedType = POINT_FUNCTION;
		}
		if (f instanceof AnalyticFunction) {
			AnalyticFunction af = (AnalyticFunction) f;
			aFunction.copy(af);
			this.selectedType = ANALYTIC_FUNCTION;
		}
	}

	public void select(String type) {
		selectedType = type;
	}

	public String getType() {
		return selectedType;
	}

	public void update() {
		getSelectedFunction().update();
	}

	/**
	 * Only the two constants select a function; any other string passed to select yields null.
	 */
	private Function getSelectedFunction() {
		if (selectedType.equals(POINT_FUNCTION)) {
			return pFunction;
		} else if (selectedType.equals(ANALYTIC_FUNCTION)) {
			return aFunction;
		}
		return null;
	}

	public double getY(double x, Variable... variables) {
		Function f = getSelectedFunction();
		return f.getY(x, variables);
	}

	public AnalyticFunction getAnalytic() {
		return aFunction;
	}

	public PointFunction getPoint() {
		return pFunction;
	}

	public JPanel getPanel() {
		return getSelectedFunction().getPanel();
	}
}
