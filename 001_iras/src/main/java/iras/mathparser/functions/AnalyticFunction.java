/*
 * Models a function of x with a parsed Expression. Outside a window it returns a default value,
 * and cos² ramps at the window edges blend between that default and the expression.
 * setFunctionString reparses the text and keeps the values of variables whose names carry over.
 * getY evaluates the expression and blends it through Fader. In global mode the instance
 * subscribes to VariableManager, so global variable values are pushed into the expression.
 * readResolve rebuilds the expression, the fade bounds and the listener registration after
 * deserialization.
 */
package iras.mathparser.functions;

import iras.error.ErrorHandler;
import iras.math.components.AnalyticPanel;
import iras.math.parser.Expression;
import iras.math.parser.code.ParserVariable;
import iras.mathparser.GlobalVariable;
import iras.mathparser.MathExpression;
import iras.mathparser.Variable;
import iras.mathparser.VariableManager;
import iras.mathparser.events.VariableChangedEvent;
import iras.mathparser.events.VariableChangedListener;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.ArrayList;

import javax.swing.JPanel;

/**
 * 
 * AnalyticFunction
 * 
 * This function uses the Expression parsers to model a function.
 * 
 * See the Expression class for more info on the parser.
 * 
 */
public class AnalyticFunction extends Function implements Serializable,
		VariableChangedListener {

	/**
	 * Read only by readResolve, which rebuilds expr from it and then sets it to null. The
	 * expression field below is treated the same way.
	 */
	private String functionString = null;

	private MathExpression expression;

	private static final long serialVersionUID = 854971205702008738L;

	private Expression expr;

	/**
	 * Fade-in runs from fadeIn0 to fadeIn1 and fade-out from fadeOut0 to fadeOut1. The ±1E80
	 * defaults leave the whole axis unfaded.
	 */
	private double fadeIn0 = -1E80;
	private double fadeIn1 = -1E80;

	private double fadeOut0 = 1E80;
	private double fadeOut1 = 1E80;

	/**
	 * Read only by readResolve, which turns minX and maxX into hard fade edges and then zeroes
	 * them.
	 */
	private double minX = -1E80;

	private double maxX = 1E80;

	private double defaultValue = 0;

	private boolean global = false;

	private transient AnalyticPanel panel;

	public AnalyticFunction() {
		this("1");
	}

	public AnalyticFunction(String text) {

		try {
			// A parse error is only printed, so construction still succeeds.
			setFunctionString(text);
		} catch (Exception e) {
			System.err.println("Error: " + ErrorHandler.getStack(e));
		}
	}

	@Override
	public void dispose() {
		super.dispose();
		expr.dispose();
		VariableManager.instance().removeChangedListener(this);
	}

	public boolean isConstantVariable(String name) {
		return expr.isConstantVariable(name);
	}

	/**
	 * Return a list of some example functions to copy.
	 */
	public static ArrayList<AnalyticFunction> getTemplates() {
		ArrayList<AnalyticFunction> list = new ArrayList<AnalyticFunction>();
		list.add(new PlanckFunctionWavelength());
		list.add(new GaussianFunction());
		list.add(new LorentzianFunction());
		list.add(new WienFunction());
		return list;
	}

	public void setDefault(double v) {
		defaultValue = v;
	}

	public double getDefault() {
		return defaultValue;
	}

	public String toString() {
		return "[ Analytic ] " + getFunctionString();
	}

	/**
	 * Variable values are applied after the text, because setFunctionString reapplies this
	 * instance's old values to matching names. Any exception ends the copy at that step and is
	 * ignored, so later fields keep their old values.
	 */
	public void copy(Function f) {
		if (!(f instanceof AnalyticFunction)) {
			return;
		}
		try {
			AnalyticFunction aF = (AnalyticFunction) f;

			setFunctionString(aF.getFunctionString());

			fadeIn0 = aF.fadeIn0;
			fadeIn1 = aF.fadeIn1;
			fadeOut0 = aF.fadeOut0;
			fadeOut1 = aF.fadeOut1;
			defaultValue = aF.defaultValue;
			setGlobal(aF.isGlobal());
			for (int i = 0; i < aF.getVariables().size(); i++) {
				Variable v = aF.getVariables().get(i);
				setVariable(v.getName(), v.getValue());
			}
			update();
		} catch (Exception e) {

		}
	}

	/**
	 * Returns false when there is no expression; otherwise it returns the parser's result, which
	 * refreshGlobalVariables treats as "value changed".
	 */
	public boolean setVariable(String name, double value) {
		if (expr == null) {
			return false;
		}
		return expr.setVariable(name, value);
	}

	public double getVariable(String name) {
		double value = expr.getVariable(name);
		return value;
	}

	public ParserVariable getVariableObject(String name) {
		ParserVariable v = expr.getVariableObject(name);
		return v;
	}

	public ArrayList<Variable> getVariables() {
		ArrayList<Variable> vList = new ArrayList<Variable>();
		if (expr == null) {
			return vList;
		}
		ArrayList<String> vNames = expr.getVariables();
		for (int i = 0; i < vNames.size(); i++) {
			String name = vNames.get(i);
			Variable v = new Variable(name, getVariable(name));
			vList.add(v);
		}
		return vList;
	}

	public <T extends Variable> void setVariables(ArrayList<T> list) {
		for (int i = 0; i < list.size(); i++) {
			Variable v = list.get(i);
			setVariable(v.getName(), v.getValue());
		}
	}

	/**
	 * Values are captured before the reparse and reapplied after it, so a variable named in both
	 * texts keeps its value. For example, a=2 stays 2 when "a*x" becomes "a*x^2". In global mode
	 * the global values are applied last, so they override the carried values.
	 */
	public void setFunctionString(String text) throws Exception {
		ArrayList<Variable> vList = getVariables();
		if (expr == null) {
			expr = new Expression();
			expr.setString(text);
		} else {
			expr.setString(text);
		}

		for (int i = 0; i < vList.size(); i++) {
			Variable v = vList.get(i);
			setVariable(v.getName(), v.getValue());
		}
		refreshGlobalVariables();
		vList.clear();
	}

	public String getFunctionString() {
		if (expr == null) {
			return "";
		}
		return expr.getString();
	}

	/**
	 * Left of fadeIn0 or right of fadeOut1 the expression is not evaluated at all. Inside a ramp,
	 * Fader blends from the default (min) to the value at x (max). For example, default 0, value
	 * 4, fade-in 0..2 and x=1 give 4·cos²(π/4) = 2. Where the two ramps overlap, fade-in is used.
	 */
	public double getY(double x, Variable... variables) {
		double value = 0.0;
		if (x < fadeIn0) {
			return defaultValue;
		}
		if (x > fadeOut1) {
			return defaultValue;
		}
		value = expr.get(x, variables);
		if ((fadeIn0 <= x) && (x <= fadeIn1)) {
			Fader fader = new Fader(fadeIn0, fadeIn1, fadeOut0, fadeOut1,
					getDefault(), value);
			return fader.getFadeInFactor(x);
		} else if ((fadeOut0 <= x) && (x <= fadeOut1)) {
			Fader fader = new Fader(fadeIn0, fadeIn1, fadeOut0, fadeOut1,
					getDefault(), value);
			return fader.getFadeOutFactor(x);
		} else
			return value;
	}

	public void reset() {
		expr.reset();
	}

	public void fixVariables() {

	}

	@Override
	public JPanel getPanel() {
		if (panel == null) {
			panel = new AnalyticPanel(this);
		}
		panel.updatePanel();
		return panel;
	}

	public boolean isValid() {
		return true;
	}

	/**
	 * Copies every global variable value into the expression by name. Listeners are notified only
	 * if setVariable reported a change.
	 */
	private void refreshGlobalVariables() {
		if (!global) {
			return;
		}
		ArrayList<GlobalVariable> variables = VariableManager.instance()
				.getVariables();
		boolean changed = false;
		for (int i = 0; i < variables.size(); i++) {
			Variable v = variables.get(i);
			changed |= setVariable(v.getName(), v.getValue());
		}
		if (changed) {
			update();
		}
	}

	public void update() {
		super.update();
	}

	/**
	 * Subscribes to or unsubscribes from VariableManager, then pulls the current global values if
	 * the instance is now global.
	 */
	public void setGlobal(boolean value) {
		global = value;
		if (global) {
			VariableManager.instance().addChangedListener(this);
		} else {
			VariableManager.instance().removeChangedListener(this);
		}
		refreshGlobalVariables();
	}

	public boolean isGlobal() {
		return global;
	}

	/**
	 * A global instance reads the global values again; any other instance only announces a change.
	 */
	public void variableChanged(VariableChangedEvent evt) {
		if (global) {
			refreshGlobalVariables();
		} else {
			update();
		}
	}

	/**
	 * Runs after deserialization and rebuilds expr from functionString. When all four fade bounds
	 * are zero, it turns minX and maxX into hard fade edges, first widening a 0..0 range to ±1E80.
	 * It then copies values from expression and calls setGlobal so the instance registers with the
	 * VariableManager singleton again.
	 */
	@SuppressWarnings("deprecation")
	protected Object readResolve() throws ObjectStreamException {
		try {
			if ((expr == null) && (functionString != null)) {
				setFunctionString(functionString);
			}
		} catch (Exception e) {

		}
		functionString = null;
		if ((fadeIn0 == fadeOut0) && (fadeIn1 == fadeOut1) && (fadeIn1 == 0)) {

			if ((minX == maxX) && (maxX == 0)) {
				minX = -1E80;
				maxX = 1E80;
			}

			fadeIn0 = minX;
			fadeIn1 = minX;

			fadeOut0 = maxX;
			fadeOut1 = maxX;

			minX = 0;
			maxX = 0;
		}

		if (expression != null) {
			Variable[] vs = expression.getVariables();
			for (int i = 0; i < vs.length; i++) {
				Variable v = vs[i];
				if (v != null) {
					setVariable(v.getName(), v.getValue());
				}
			}
		}
		expression = null;
		setGlobal(isGlobal());
		return this;
	}

	public double getFadeIn0() {
		return fadeIn0;
	}

	public double getFadeIn1() {
		return fadeIn1;
	}

	/**
	 * The bounds may be passed in either order, because they are sorted here.
	 */
	public void setFadeIn(double f0, double f1) {
		fadeIn0 = Math.min(f0, f1);
		fadeIn1 = Math.max(f0, f1);
	}

	public double getFadeOut0() {
		return fadeOut0;
	}

	public void setFadeOut(double f0, double f1) {
		fadeOut0 = Math.min(f0, f1);
		fadeOut1 = Math.max(f0, f1);
	}

	public double getFadeOut1() {
		return fadeOut1;
	}

}
