package iras.chart.data;

import iras.mathparser.functions.AnalyticFunction;
import iras.mathparser.events.FunctionChangedEvent;
import iras.mathparser.events.FunctionChangedListener;
import iras.misc.Range;

/**
 * Chart data given by an analytic function y = f(x), drawn over the whole
 * x range of the chart.
 */
public class AnalyticFunctionData extends ChartData implements FunctionChangedListener {

	private static final long serialVersionUID = 1L;

	private AnalyticFunction function = new AnalyticFunction("x");

	public AnalyticFunctionData() {
		function.addChangedListener(this);
		getParameters().setType("Connected");
	}

	public AnalyticFunctionData(String name) {
		super(name);
		function.addChangedListener(this);
		getParameters().setType("Connected");
	}

	@Override
	public Range getRange() {
		return null;
	}

	@Override
	protected String getType() {
		return "Analytic";
	}

	public AnalyticFunction getFunction() {
		return function;
	}

	public void setFunction(AnalyticFunction function) {
		this.function.removeChangedListener(this);
		this.function = function;
		function.addChangedListener(this);
		fireChangedEvent();
	}

	/** The chart redraws the data whenever its function changes. */
	public void functionChanged(FunctionChangedEvent evt) {
		fireChangedEvent();
	}

	@Override
	public Object readResolve() {
		super.readResolve();
		function.addChangedListener(this);
		return this;
	}
}
