/*
 * Gives one lazily created, process-wide instance for main-thread work. The static executor
 * forwards each runnable to that instance's holder executor. isMainThread compares the current
 * thread with the main looper's thread. post sends runnables to a main-looper handler that is
 * built on first use.
 */
package app.core.main;

import android.os.Looper;

import executor.TaskRunner;

import java.util.concurrent.Executor;

public final class MainThreadController extends TaskRunner {

  public static final Executor mainThreadExecutor;

  public HandlerHolder handlerHolder;

  public static volatile MainThreadController instance;

  static {
    mainThreadExecutor = new Executor() {

      @Override
      public final void execute(Runnable runnable) {
        MainThreadController.getInstance().handlerHolder.executor.execute(runnable);
      }
    };
  }

  public MainThreadController() {
    handlerHolder = new HandlerHolder();
  }

  public static MainThreadController getInstance() {
    // The volatile field lets later calls return without locking; the check repeated under the
    // class lock ensures only one instance is created.
    if (instance != null) {
      return instance;
    }
    synchronized (MainThreadController.class) {
      if (instance == null) {
        instance = new MainThreadController();
      }
    }
    return instance;
  }

  public final boolean isMainThread() {
    handlerHolder.getClass();
    return Looper.getMainLooper().getThread() == Thread.currentThread();
  }

  public final void post(Runnable runnable) {
    HandlerHolder holder = handlerHolder;
    // The main-thread handler is created lazily on first use.
    if (holder.handler == null) {
      // The null check is repeated under the holder's lock, so two first posts racing each other
      // create only one handler.
      synchronized (holder.lock) {
        if (holder.handler == null) {
          holder.handler = HandlerHolder.createAsyncHandler(Looper.getMainLooper());
        }
      }
    }
    holder.handler.post(runnable);
  }
}
