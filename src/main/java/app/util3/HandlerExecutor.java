/*
 * Adapts a Handler to Executor: execute posts each runnable to the handler, so it runs later on
 * that handler's thread.
 */
package app.util3;

import android.os.Handler;

import java.util.concurrent.Executor;

public final class HandlerExecutor implements Executor {
    public final Handler handler;

    public HandlerExecutor(Handler handler) {
        this.handler = handler;
    }

    @Override
    public final void execute(Runnable runnable) {
        this.handler.post(runnable);
    }
}
