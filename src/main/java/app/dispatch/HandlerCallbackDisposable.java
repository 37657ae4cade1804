/*
 * dispose() asks the host's handler to removeCallbacks for the stored task, cancelling it if it is
 * still queued.
 */
package app.dispatch;

import app.coroutines.Disposable;

public final class HandlerCallbackDisposable implements Disposable {
    public final HandlerContext host;
    public final Runnable task;

    public HandlerCallbackDisposable(HandlerContext host, Runnable task) {
        this.host = host;
        this.task = task;
    }

    @Override
    public final void dispose() {
        host.handler.removeCallbacks(task);
    }
}
