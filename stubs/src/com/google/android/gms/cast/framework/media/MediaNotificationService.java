// Stand-in for the Google Cast SDK, which no registry here serves: only the members this app calls.
package com.google.android.gms.cast.framework.media;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service that shows the cast media notification. With no cast device here there is no
 * notification to show: it holds the loaded image and stops when started.
 */
public class MediaNotificationService extends Service {

    /** The image loaded for the notification. */
    public Object m;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    /** Rebuilds the notification after the image changed; there is none to rebuild here. */
    public void c() {
    }
}
