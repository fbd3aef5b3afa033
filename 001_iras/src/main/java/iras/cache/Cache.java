package iras.cache;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the most recently used values, up to a fixed number of entries.
 */
public class Cache extends LinkedHashMap<Object, Object> {
	private static final long serialVersionUID = 1L;

	private int size;

	public Cache(int size) {
		// Access order, so a get refreshes an entry and the least recently used entry goes first.
		super(size + 1, 1.0f, true);
		this.size = size;
	}

	protected boolean removeEldestEntry(Map.Entry<Object, Object> eldest) {
		// Checked after each insert: going one over the limit drops the eldest.
		return size() > size;
	}
}
