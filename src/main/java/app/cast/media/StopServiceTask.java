/*
 * Runnable that stops the service for the given start id; stopSelf(int) stops it only if no later
 * start has arrived.
 */
package app.cast.media;

import com.google.android.gms.cast.framework.media.MediaNotificationService;

public final class StopServiceTask implements Runnable {
    public final MediaNotificationService service;
    public final int startId;

    public StopServiceTask(MediaNotificationService ser, int id) {
        this.service = ser;
        this.startId = id;
    }

    @Override
    public final void run() {
        this.service.stopSelf(this.startId);
    }
}
