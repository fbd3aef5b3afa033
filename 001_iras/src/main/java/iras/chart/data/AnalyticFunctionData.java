package iras.chart.data;

import iras.mathparser.functions.AnalyticFunction;
import iras.misc.Range;

/**
 * Chart data given by an analytic function y = f(x), drawn over the whole
 * x range of the chart.
 */
public class AnalyticFunctionData extends ChartData {

	private static final long serialVersionUID = 1L;

	private AnalyticFunction function = new AnalyticFunction("x");

	public AnalyticFunctionData() {
		getParameters().setType("Connected");
	}

	public AnalyticFunctionData(String name) {
		super(name);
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
		this.function = function;
		fireChangedEvent();
	}
}
