package iras.chart.data;

import iras.mathparser.functions.AnalyticFunction;
import iras.misc.Range;

/**
 * Chart data given by an analytic function y = f(x), drawn over the whole
 * x range of the chart.
 */
public class AnalyticFunctionData extends FunctionData<AnalyticFunction> {

	private static final long serialVersionUID = 1L;

	public AnalyticFunctionData() {
		// Defaults to f(x) = x, drawn as connected points.
		super(new AnalyticFunction("x"), "Connected");
	}

	public AnalyticFunctionData(String name) {
		super(name, new AnalyticFunction("x"), "Connected");
	}

	@Override
	public Range getRange() {
		// Defined for every x, so it adds no bounds of its own.
		return null;
	}

	@Override
	protected String getType() {
		return "Analytic";
	}
}
