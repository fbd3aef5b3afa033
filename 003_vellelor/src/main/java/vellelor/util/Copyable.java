package vellelor.util;

/**
 * Allows the copying of instances.
 *
 */
public interface Copyable<T> {
    /**
     * Returns a copy of this instance; depth is up to each implementer.
     */
    public T copy();
}
