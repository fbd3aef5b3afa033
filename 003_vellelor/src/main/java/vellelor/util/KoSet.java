package vellelor.util;

import java.util.ArrayList;

/** A list in insertion order which holds each element at most once. */
public class KoSet<E> extends ArrayList<E> {
    private static final long serialVersionUID = 1L;

    public KoSet() {
    }

    @Override
    public boolean add(E e) {
        // contains is a linear scan using equals, so each add costs O(n).
        if (contains(e)) {
            return false;
        }
        return super.add(e);
    }
}
