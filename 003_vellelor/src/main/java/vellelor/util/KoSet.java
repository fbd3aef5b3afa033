/*
 * An ArrayList that keeps insertion order but rejects elements already present. Membership is
 * checked with contains, so each add scans the list.
 */
package vellelor.util;

import java.util.ArrayList;
import java.util.Collection;

/** A list in insertion order which holds each element at most once. */
public class KoSet<E> extends ArrayList<E> {
    private static final long serialVersionUID = 1L;

    public KoSet() {
    }

    @Override
    public boolean add(E e) {
        if (contains(e)) {
            return false;
        }
        return super.add(e);
    }

    @Override
    public void add(int index, E e) {
        // A duplicate is ignored without any signal, since this form returns nothing.
        if (!contains(e)) {
            super.add(index, e);
        }
    }

    @Override
    public boolean addAll(Collection<? extends E> c) {
        boolean changed = false;
        for (E e : c) {
            changed |= add(e);
        }
        return changed;
    }

    @Override
    public boolean addAll(int index, Collection<? extends E> c) {
        // index moves on only after an insert, so new elements keep their order in c. A duplicate
        // inside c is caught because its earlier copy is already in the list.
        int start = size();
        for (E e : c) {
            if (!contains(e)) {
                super.add(index++, e);
            }
        }
        return size() > start;
    }
}
