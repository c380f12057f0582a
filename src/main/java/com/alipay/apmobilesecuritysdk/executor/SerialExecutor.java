/*
 * Process-wide queue that runs submitted Runnables one after another on a single background
 * thread, started on demand.
 */
package com.alipay.apmobilesecuritysdk.executor;

import java.util.LinkedList;

public final class SerialExecutor
{
  private static SerialExecutor instance = new SerialExecutor();
  LinkedList<Runnable> tasks = new LinkedList<Runnable>();
  Thread worker = null;
  
  public static SerialExecutor getInstance()
  {
    return instance;
  }

  public final synchronized void execute(Runnable paramRunnable)
  {
    tasks.add(paramRunnable);
    // One worker exists at a time; QueueWorker clears this field when it stops.
    if (worker == null)
    {
      worker = new Thread(new QueueWorker(this));
      worker.start();
    }
  }
}
