package iras.threads;

import java.util.ArrayList;

/**
 * Runs {@link Task}s on background threads and lets callers wait for them.
 */
public class TaskManager
{
   private static TaskManager manager = null;
   private final ArrayList<Task> tasks = new ArrayList<Task>();

   private TaskManager()
   {
      // empty
   }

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

      synchronized (m.tasks)
      {
         m.tasks.add(task);
      }

      Thread thread = new Thread(new Runnable()
      {
         public void run()
         {
            try
            {
               task.run();
            } catch (RuntimeException e)
            {
               e.printStackTrace();
            } finally
            {
               synchronized (m.tasks)
               {
                  m.tasks.remove(task);
                  m.tasks.notifyAll();
               }
            }
         }
      }, task.getName());
      thread.setDaemon(true);
      thread.start();
   }

   /**
    * Blocks until every running task has finished.
    */
   public void waitForTask()
   {
      synchronized (tasks)
      {
         while (!tasks.isEmpty())
         {
            try
            {
               tasks.wait();
            } catch (InterruptedException e)
            {
               Thread.currentThread().interrupt();
               return;
            }
         }
      }
   }
}
