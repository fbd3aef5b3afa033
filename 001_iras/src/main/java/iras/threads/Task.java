package iras.threads;

/**
 * A piece of work run on a background thread by the {@link TaskManager}. The
 * work in {@link #task()} reports its progress with {@link #advance(int)} and
 * asks {@link #check()} whether it may go on.
 */
public abstract class Task implements Runnable
{
   /**
    * Volatile, so progress, name and cancellation set on one thread are seen on others without
    * locking.
    */
   private volatile String name = "Task";
   private volatile int steps = 0;
   private volatile int step = 0;
   private volatile boolean cancelled = false;

   public Task()
   {
      // empty
   }

   /**
    * Does the work of the task.
    */
   public abstract void task();

   public void run()
   {
      task();
   }

   public void setName(String name)
   {
      this.name = name;
   }

   public String getName()
   {
      return name;
   }

   public void setSteps(int steps)
   {
      this.steps = steps;
      // Setting a new count also starts the progress over at zero.
      this.step = 0;
   }

   /**
    * Moves the progress on by the given number of steps.
    *
    * @return false when the task has been cancelled and should stop
    */
   public boolean advance(int n)
   {
      // step + n on a volatile field is not atomic, so only one thread should advance a task.
      step = step + n;
      return check();
   }

   /**
    * @return the progress between 0 and 1, or -1 when the number of steps is
    *         not known
    */
   public double getProgress()
   {
      if (steps <= 0)
         return -1.0;
      // Clamped at 1 when the task advances past its count: 12 steps of 10 give 1.0.
      return Math.min(1.0, step / (double) steps);
   }

   /**
    * @return true while the task may go on
    */
   public boolean check()
   {
      // Cancelling only sets a flag; task() stops only if it polls check() or advance().
      return !cancelled;
   }

   public void cancel()
   {
      cancelled = true;
   }

   public boolean isCancelled()
   {
      return cancelled;
   }
}
