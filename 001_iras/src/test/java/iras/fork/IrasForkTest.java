/*
 * Checks that an IrasFork run on an IrasForkPool visits each index of its range exactly once. It
 * also checks that a TerminalException thrown inside a task reaches the caller of run with its
 * message intact. A second test checks how IrasThreadGroup shares a number of steps out among its
 * threads.
 */
package iras.fork;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import iras.fork.exceptions.TerminalException;

import java.util.concurrent.atomic.AtomicIntegerArray;

import org.junit.jupiter.api.Test;

class IrasForkTest
{
	/**
	 * A counter per index shared by all pool threads. It is atomic so that concurrent increments
	 * are not lost.
	 */
	static final AtomicIntegerArray hits = new AtomicIntegerArray(1000);

	public static class Mark extends IrasFork
	{
		public Mark()
		{
			super(0, 0, 1);
		}

		protected void execute() throws Exception
		{
			for(int i = getStart(); i < getEnd(); i++)
				if(hits.incrementAndGet(i) > 1 || i == 999) throw new TerminalException("at " + i);
		}
	}

	@Test
	void forkCoversEveryIndexOnceAndRethrows() throws Exception
	{
		Mark fork = new Mark();
		fork.setEnd(999);
		fork.setThreshold(IrasFork.calcThreshold(999, 4));
		new IrasForkPool(4).run(fork);
		for(int i = 0; i < 999; i++)
			assertEquals(1, hits.get(i));

		Mark last = new Mark();
		last.setStart(999);
		last.setEnd(1000);
		// The exception thrown in a worker thread comes out of run as the same type with the same
		// message.
		TerminalException e = assertThrows(TerminalException.class, () -> new IrasForkPool(2).run(last));
		assertEquals("at 999", e.getMessage());
	}

	@Test
	void threadGroupSplitsTheSteps()
	{
		int[] count = new int[10];
		IrasThread[] threads = new IrasThread[3];
		for(int i = 0; i < threads.length; i++)
			threads[i] = new IrasThread()
			{
				public void doWork(int start, int end)
				{
					for(int j = start; j < end; j++)
						count[j]++;
				}
			};
		IrasThreadGroup group = new IrasThreadGroup();
		group.setThreads(threads);
		// The first call gives every step from 0 to 9 a single count. The second call counts step
		// 0 again, so step 0 ends at 2 and all the others at 1.
		group.start(10, 2);
		group.start(1, 2);
		assertEquals(2, count[0]);
		for(int i = 1; i < 10; i++)
			assertEquals(1, count[i]);
	}
}
