/*
 * Binding that depends on p2 but returns initialValue on its first computation, and p2's current
 * value on every later recomputation after p2 invalidates it.
 */
package vellelor.property.bindings;

import javafx.beans.Observable;
import javafx.beans.binding.ObjectBinding;
import javafx.beans.property.Property;

public class KoBinding<T> extends ObjectBinding<T>
{

	private T initValue = null;
	private boolean firstChange = true;
	private Property<T> p2;

	public KoBinding(Property<T> p2, T initialValue)
	{
		super.bind(new Observable[] { p2 });
		this.p2 = p2;
		initValue = initialValue;
	}

	@Override
	protected T computeValue()
	{
		if (firstChange)
		{
			firstChange = false;
			return initValue;
		}
		return p2.getValue();
	}
}
