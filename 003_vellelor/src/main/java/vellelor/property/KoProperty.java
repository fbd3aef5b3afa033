/*
 * Extends ObservableValue with a name, a setter, a change hook that also runs once at
 * registration, and copying of another property's value.
 */
package vellelor.property;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

public interface KoProperty<T> extends ObservableValue<T>
{

	public abstract String getName();

	public abstract void setValue(T t);

	default ChangeListener addOnChanged(Runnable r)
	{
		ChangeListener l = (ObservableValue ov, Object t, Object t1) ->
		{
			r.run();
		};
		addListener(l);
		r.run();
		return l;
	}

	default void copy(KoProperty<T> p)
	{
		setValue(p.getValue());
	}

}
