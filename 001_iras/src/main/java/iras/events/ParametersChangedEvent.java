/*
 * Event that tells its listeners which Parameters changed and, when it was set beforehand, the
 * name of the changed parameter.
 */
package iras.events;

import iras.parameters.Parameters;

public class ParametersChangedEvent extends Event<ParametersChangedListener>
{
	private static final long serialVersionUID = 6407370462215924571L;

	// the parameters which changed
	private transient Parameters parameters = null;
	// name of the changed parameter, null when not known
	private String parameter = null;

	public ParametersChangedEvent()
	{
	}

	public void setParameter(String parameter)
	{
		this.parameter = parameter;
	}

	public String getParameter()
	{
		return parameter;
	}

	public Parameters getParameters()
	{
		return parameters;
	}

	/**
	 * Call setParameter before this method. The name is cleared after the listeners run, so the
	 * next fire reports null unless it is set again.
	 */
	public void fireEvent(Parameters parameters)
	{
		this.parameters = parameters;
		update();
		parameter = null;
	}

	protected void update(ParametersChangedListener l)
	{
		l.parametersChanged(this);
	}
}
