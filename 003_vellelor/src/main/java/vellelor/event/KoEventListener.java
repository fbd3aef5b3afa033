/*
 * Callback that KoEvent calls with the firing event on each fireEvent.
 */
package vellelor.event;

public interface KoEventListener<T extends KoEvent> {
	public abstract void event(final T evt);
}
