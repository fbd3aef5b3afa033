/*
 * A Runnable that hands its assigned range to doWork and then counts down its latch, even when
 * doWork throws, so a waiting caller is released.
 */
package iras.fork;

import java.util.concurrent.CountDownLatch;

public abstract class IrasThread implements Runnable{
	
	private int start;
	private int end;
	private CountDownLatch cdl;
	
	public void run() {
		try {
			doWork(start, end);
		} finally{
			if (cdl != null)
				cdl.countDown();
		}
	}
	
	public abstract void doWork(int start, int end);

	public void setStart(int start){
		this.start = start;
	}
	
	
	public void setEnd(int end){
		this.end = end;
	}

	public void setCountDownLatch(CountDownLatch cdl){
			this.cdl = cdl;
		}

	}
