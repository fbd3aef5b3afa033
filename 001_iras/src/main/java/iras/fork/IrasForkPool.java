/*
 * A ForkJoinPool that runs one IrasFork to completion and surfaces any TerminalException a task
 * recorded. By default its parallelism equals the number of available processors.
 */
package iras.fork;

import iras.fork.exceptions.TerminalException;

import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

public class IrasForkPool extends ForkJoinPool {
	
	private TerminalException e;
	
	public IrasForkPool(int parallelism) {
		super(parallelism);
	}
	
	
	public IrasForkPool() {
		super(
				Runtime.getRuntime().availableProcessors()
				);
		
	}

	public void run(IrasFork fork) throws TerminalException{
		try{
			fork.setPool(this);
			// Blocks until the whole task tree finishes; if a task shut the pool down, the
			// resulting failure is replaced by the stored TerminalException.
			invoke(fork);
			shutdown();
		} catch (Exception e){
			if (this.e != null)
				throw this.e;
			if (e instanceof RuntimeException)
				throw (RuntimeException) e;
			throw new RuntimeException(e);
		}
		// A stored exception is thrown even when invoke returned normally.
		if (this.e != null)
			throw this.e;
	}
	
	public void waitUntilDone(){
		try{
			awaitTermination(365, TimeUnit.DAYS);
		} catch (Exception e){
			
		}
	}
	
	public void setException(TerminalException e){
		this.e = e;
	}
	
	
}
