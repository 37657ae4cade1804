/*
 * Fetches queue items the manager has marked pending. The fetch goes ahead only when ids are
 * pending, no items result is held and fetchDelay is nonzero. It then stores the result as
 * itemsResult with a QueueItemsCallback and clears the pending ids.
 */
package app.cast.media;

import app.cast.internal.CastUtils;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.TimerTask;

import util.Preconditions;

public final class QueueFetchTask extends TimerTask {
    public final QueueManager manager;

    public QueueFetchTask(QueueManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        QueueManager manager = this.manager;
        // A held itemsResult means a fetch is still open; QueueItemsCallback clears it.
        if (!manager.pendingIds.isEmpty() && manager.itemsResult == null && manager.fetchDelay != 0) {
            CastMediaClient client = manager.client;
            // The ids are copied to an array before pendingIds is cleared below.
            int[] ids = CastUtils.toIntArray(manager.pendingIds);
            BasePendingResult result;

            client.getClass();
            // This run must be on the main thread, or the check throws.
            Preconditions.checkMainThread("Must be called from the main thread.");

            // Without a connection no request is sent, and the result of createNoConnectionResult
            // is stored instead.
            if (!client.isConnected()) {
                result = CastMediaClient.createNoConnectionResult();
            } else {
                QueueGetItemsRequest req = new QueueGetItemsRequest(client, ids);
                CastMediaClient.submitRequest(req);
                result = req;
            }

            manager.itemsResult = result;
            result.h(new QueueItemsCallback(manager));
            manager.pendingIds.clear();
        }
    }
}
