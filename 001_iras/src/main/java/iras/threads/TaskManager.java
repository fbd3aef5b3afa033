package iras.threads;

import java.util.HashMap;

/**
 * Runs {@link Task}s on background threads and lets callers wait for them.
 */
public class TaskManager
{
   private static TaskManager manager = null;
   private final HashMap<Task, Thread> tasks = new HashMap<Task, Thread>();

   private TaskManager()
   {
      // empty
   }

   /**
    * Created lazily under the class lock.
    */
   public static synchronized TaskManager instance()
   {
      if (manager == null)
         manager = new TaskManager();
      return manager;
   }

   /**
    * Starts the task on its own thread.
    */
   public static void run(final Task task)
   {
      final TaskManager m = instance();

      Thread thread = new Thread(new Runnable()
      {
         public void run()
         {
            try
            {
               task.run();
            } catch (RuntimeException e)
            {
               // Only runtime exceptions are caught and printed; errors go on up, but the finally
               // still runs.
               e.printStackTrace();
            } finally
            {
               // The task is always removed, even after an exception, and notifyAll wakes every
               // thread in waitForTask.
               synchronized (m.tasks)
               {
                  m.tasks.remove(task);
                  m.tasks.notifyAll();
               }
            }
         }
      }, task.getName());
      // Daemon threads: an unfinished task does not keep the JVM running.
      thread.setDaemon(true);

      // Registered before start, so the finally cannot run its remove before the put and leave a
      // stale entry.
      synchronized (m.tasks)
      {
         m.tasks.put(task, thread);
      }

      thread.start();
   }

   /**
    * Blocks until every running task has finished (but those of the calling
    * thread, when a task waits for the tasks it started).
    */
   public void waitForTask()
   {
      synchronized (tasks)
      {
         // A task thread that waits still has its own entry in the map, so for it one remaining
         // entry means the others are done.
         while (tasks.size() > (tasks.containsValue(Thread.currentThread()) ? 1 : 0))
         {
            try
            {
               tasks.wait();
            } catch (InterruptedException e)
            {
               // Keeps the interrupt flag and returns early, possibly while tasks are still
               // running.
               Thread.currentThread().interrupt();
               return;
            }
         }
      }
   }
}
