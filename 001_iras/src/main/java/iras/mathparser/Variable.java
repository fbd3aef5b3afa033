/*
 * Holds a name fixed at construction and a double value that setValue may replace later; it is
 * serializable, and toString renders the pair as "name = value".
 */
package iras.mathparser;

import java.io.Serializable;

/**
 * A named value handed to the functions and the parsers.
 */
public class Variable implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;

	private double value;

	public Variable(String name, double value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public double getValue() {
		return value;
	}

	public void setValue(double value) {
		this.value = value;
	}

	public String toString() {
		return name + " = " + value;
	}
}
