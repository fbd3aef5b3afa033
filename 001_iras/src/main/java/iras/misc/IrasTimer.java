/*
 * Adds up elapsed nanoseconds per named timer through paired start and pause calls, usually on the
 * shared instance from instance(); every method is synchronized.
 */
package iras.misc;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Named stop watches which add up the time between start and pause.
 */
public class IrasTimer
{
	private static IrasTimer instance = null;

	// total nanoseconds and running start of each timer
	private final Map<String, Long> totals = new LinkedHashMap<String, Long>();
	private final Map<String, Long> starts = new LinkedHashMap<String, Long>();

	public static synchronized IrasTimer instance()
	{
		if(instance == null)
			instance = new IrasTimer();
		return instance;
	}

	public synchronized void start(String name)
	{
		// Calling start again before pause restarts the interval and discards the time not yet
		// paused.
		starts.put(name, System.nanoTime());
		if(!totals.containsKey(name))
			totals.put(name, 0L);
	}

	public synchronized void pause(String name)
	{
		// Pausing a timer that is not running changes nothing.
		Long start = starts.remove(name);
		if(start != null)
			totals.put(name, totals.get(name) + System.nanoTime() - start);
	}

	public synchronized String output()
	{
		StringBuilder s = new StringBuilder();
		for(Map.Entry<String, Long> e : totals.entrySet())
			s.append(e.getKey()).append(" (s): ").append(1.0e-9 * e.getValue()).append('\n');
		return s.toString();
	}
}
