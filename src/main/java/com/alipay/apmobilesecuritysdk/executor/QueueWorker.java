/*
 * Runs tasks from a shared queue in FIFO order, removing each under the executor's lock and
 * running it outside that lock.
 */
package com.alipay.apmobilesecuritysdk.executor;

final class QueueWorker
  implements Runnable
{
  final SerialExecutor serialExecutor;
  
  QueueWorker(SerialExecutor paramSerialExecutor)
  {
    serialExecutor = paramSerialExecutor;
  }
  
  @Override
  public final void run()
  {
    try
    {
      android.os.Process.setThreadPriority(0);
      while (true)
      {
        Runnable runnable;
        synchronized (serialExecutor)
        {
          if (serialExecutor.tasks.isEmpty())
          {
            // Cleared under the same lock that saw the queue empty, marking that no thread is
            // draining it.
            serialExecutor.worker = null;
            break;
          }
          runnable = (Runnable) serialExecutor.tasks.get(0);
          serialExecutor.tasks.remove(0);
        }
        if (runnable != null) {
          runnable.run();
        }
      }
    }
    catch (Exception localException)
    {
    }
    finally
    {
      synchronized (serialExecutor)
      {
        // A task exception ends the loop early; worker is reset only if this thread still owns it.
        if (serialExecutor.worker == Thread.currentThread()) {
          serialExecutor.worker = null;
        }
      }
    }
  }
}
