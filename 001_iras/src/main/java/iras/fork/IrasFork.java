/*
 * Splits an integer range from start to end into halves, recursively in a fork/join pool, until a
 * piece has no more steps than the threshold, then runs the subclass's execute on that piece. Each
 * child task is built by reflection through the subclass's no-argument constructor, then given its
 * half of the range, the parent's threshold and the parent's pool. A TerminalException from any
 * piece is stored in the shared pool, which is then shut down. Other exceptions are printed to
 * standard error and only that piece is abandoned.
 */
package iras.fork;

import iras.error.ErrorHandler;
import iras.fork.exceptions.TerminalException;

import java.util.concurrent.RecursiveAction;

public abstract class IrasFork extends RecursiveAction {
	
	private int threshold = 100;
	private int start;
	private int end;
	private IrasForkPool pool;
	
	public IrasFork(int start, int end, int threshold){
		// A threshold of 1 or less keeps the default of 100, while setThreshold clamps values
		// below 1 to 1 instead.
		if (threshold > 1)
			this.threshold = threshold;
		
		this.start = start;
		this.end = end;
	
	}
	
	public final void setStart(int start){
		this.start = start;
	}

	public final void setEnd(int end){
		this.end = end;
	}

	public final void setThreshold(int threshold){
		
		if (threshold < 1)
			threshold = 1;
		this.threshold = threshold;
	}
	
	public static int calcThreshold(int size, int numthreads){
		// One tenth of each thread's share, rounded: 1000 steps on 4 threads gives 0.1 * 250 = 25.
		return (int)Math.round(0.1 * (((double)size / (double)numthreads)));
	}
	
	public static int calcThreshold(int size){
		int threads = Runtime.getRuntime().availableProcessors();
		return calcThreshold(size, threads);
	}
	
	protected abstract void execute() throws Exception;
	
	protected IrasFork newInstance(){
		try {
			
			// Needs an accessible no-argument constructor on the concrete subclass; if
			// construction fails the error is printed and null is returned.
			return (IrasFork)this.getClass().newInstance();
			
		} catch (Exception e) {
			System.err.println( e.toString());
		}
		return null;
		
	}
	
	protected IrasFork newInstance(int start, int end, int threshold){
		try {
			IrasFork fork = newInstance();
			fork.setStart(start);
			fork.setEnd(end);
			fork.setThreshold(threshold);
			return fork;
			
		} catch (Exception e) {
			System.err.println("Unable to create FORK");
			System.err.println( e.toString());
		}
		return null;
		
	}
	
	@Override
	protected final void compute(){
		if (getSteps() <= getThreshold()){
			try {
				execute();
			} catch (TerminalException e){
				terminate(e);
				
			}catch (Exception e){
				String message = ErrorHandler.getStack(e);
				System.err.println(message);
			}
			
		} else {
			// With start 0, end 250 and threshold 100, split is 125, giving pieces 0 to 125 and
			// 125 to 250, which split again into 62 and 63 steps.
			int split = getSteps() / 2;
			int s1 = start;
			int e1 = start + split;

			int s2= e1;
			int e2 = end;
			
			IrasFork f1 =  newInstance(s1, e1, threshold);
			IrasFork f2 =  newInstance(s2, e2, threshold);
			
			f1.setPool(pool);
			f2.setPool(pool);
			
			
			invokeAll(f1, f2);
			
		}

	}
	
	/**
	 * Only acts when a pool was set, which IrasForkPool.run and the splitting step both do.
	 */
	private void terminate(TerminalException e){
		if (pool != null){
			pool.setException(e);
			pool.shutdownNow();
		}
	}
	
	public int getThreshold(){
		return threshold;
	}
	
	public int getStart(){
		return start;
	}
	
	public int getSteps(){
		return end - start;
	}
	
	public int getEnd(){
		return end;
	}
	
	public void setPool(IrasForkPool pool){
		this.pool = pool;
	}
	
}
