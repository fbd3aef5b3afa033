/*
 * Divides a number of steps among preset IrasThread objects, starts each on a new Thread and
 * blocks until all finish. Below minSteps the whole range goes to the first one.
 */
package iras.fork;

import java.util.concurrent.CountDownLatch;

public class IrasThreadGroup {

	
	private CountDownLatch cdl;
	private IrasThread[] threads;

	
	public  void start(final int numSteps, final int minSteps){

		try{

			if (threads == null)
				return;

			if (numSteps < minSteps){
				startSingle(numSteps);
				return;
			}

			int numThreads = threads.length;
			// Ceiling share per thread: 10 steps on 4 threads gives 3, so ranges 0-3, 3-6, 6-9 and
			// 9-10.
			int dn = (int)Math.ceil(numSteps / (double)numThreads);

			//one latch count per thread, so await() returns once every range is done
			cdl = new CountDownLatch(threads.length);

			for (int i=0; i<threads.length; i++) {
				IrasThread thread = threads[i];
				int start = i*dn;
				// With 10 steps and 6 threads the share is 2, so the sixth start is 10 and gets no
				// thread.
				if (start >= numSteps)
					cdl.countDown();   // ensures that there is no deadlock when dn*nt is greater than n
				else {
					int end = start +dn;
					if (end > numSteps)
						end = numSteps;

					thread.setStart(start);
					thread.setEnd(end);
					thread.setCountDownLatch(cdl);

					new Thread(thread).start();
				}
			}
			// Any exception, including interruption of this wait, is swallowed here.
			cdl.await();
		} catch (Exception e){

		}
	}

	
	private void startSingle(int numSteps){
		try{
			cdl = new CountDownLatch(1);
					
			IrasThread thread = threads[0];
			int start = 0;
			int end = numSteps;
			
			thread.setStart(start);
			thread.setEnd(end);
			thread.setCountDownLatch(cdl);

			new Thread(thread).start();
		
		cdl.await();
		} catch (Exception e){
			System.err.println("Error starting thread: " + e.getMessage());
		}
		
	}
	
	public void setThreads(IrasThread[] threads){
		this.threads = threads;
	}

	
}
