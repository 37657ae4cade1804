/*
 * Wraps the cancel call for one notification id, made on the service's field f, as a Runnable that
 * does nothing until it is run.
 */
package app.foreground;

import androidx.work.impl.foreground.SystemForegroundService;

public final class CancelNotificationRunnable implements Runnable {
    public final SystemForegroundService service;
    public final int id;

    public CancelNotificationRunnable(SystemForegroundService service, int id) {
        this.service = service;
        this.id = id;
    }

    @Override
    public void run() {
        service.f.cancel(id);
    }
}
