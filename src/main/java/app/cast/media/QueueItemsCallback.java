/*
 * Handles the result of a queue items fetch: a nonzero g on its Status is logged as a warning with
 * h. The held result is then cleared, and the next fetch is scheduled if ids are still pending.
 */
package app.cast.media;

import app.common.api.ApiResult;
import app.common.api.PendingResultCallback;

import com.google.android.gms.common.api.Status;

public final class QueueItemsCallback implements PendingResultCallback {
    public final QueueManager manager;

    public QueueItemsCallback(QueueManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onResult(ApiResult result) {
        QueueManager manager = this.manager;
        CastMediaClient.ResultWithStatus status = (CastMediaClient.ResultWithStatus)result;
        manager.getClass();
        Status st = status.getStatus();
        if (st.g != 0) {
            manager.logger.warn(
                String.format("Error fetching queue items, statusCode=%s, statusMessage=%s",
                    st.g, st.h));
        }
        // Clearing itemsResult lets QueueFetchTask send again, since it does nothing while a
        // result is held.
        manager.itemsResult = null;
        if (!manager.pendingIds.isEmpty()) {
            // Dropping a queued run before posting keeps a single pending fetch, 500 ms later.
            manager.handler.removeCallbacks(manager.fetchTask);
            manager.handler.postDelayed(manager.fetchTask, 500L);
        }
    }
}
