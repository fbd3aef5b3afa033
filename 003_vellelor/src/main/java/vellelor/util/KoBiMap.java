package vellelor.util;

import java.util.HashMap;

/**
 * Class KoBiMap
 *
 *
 */
public class KoBiMap<T,S> {
    // Private Members

    private static final long serialVersionUID = 1L;

    /**
     * Contains the HashMaps
     */
    private HashMap<T, S> tToS = new HashMap<>();
    private HashMap<S, T> sToT = new HashMap<>();

    /**
     * Constructor KoBiMap
     *
     */
    public KoBiMap() {
        initialize();
    }

    private void initialize() {

    }

    public void dispose() {

        clear();
    }

    /**
     * clears both HashMaps
     */
    public void clear() {

        tToS.clear();
        sToT.clear();
    }

    /**
     * Adds a bi-map pair.
     *
     * @param key    Key
     * @param object Object
     */
    public void put(T key, S object) {
        // Each direction uses putIfAbsent, so existing entries are kept. After put(a, x) then
        // put(a, y), a still maps to x, but y also maps back to a.
        putForward(key, object);
        putReverse(object, key);
    }

    /**
     * Each side is removed only if it maps exactly to the given partner.
     */
    public void remove(T key, S object) {
        sToT.remove(object, key);
        tToS.remove(key, object);
    }

    private void putForward(T key, S object) {
        tToS.putIfAbsent(key, object);
    }

    private void putReverse(S key, T object) {
        sToT.putIfAbsent(key, object);
    }

    /**
     * @param key Key
     * @return the Object
     */
    public S getForward(T key) {
        return tToS.get(key);
    }

    public T getReverse(S key) {
        return sToT.get(key);
    }
}
