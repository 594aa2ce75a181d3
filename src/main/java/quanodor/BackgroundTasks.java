/*
 * Runs callables through Bolts on one shared single-thread executor, so submitted tasks execute
 * one at a time in submission order.
 */
package quanodor;

import bolts.Task;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class BackgroundTasks {
  private static final Executor executor = Executors.newSingleThreadExecutor();

  public static void runInBackground(Callable action) {
    Task.call(action, executor);
  }
}
