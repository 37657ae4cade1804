/*
 * Runnable that passes a stored int to the controller's sessionCallback.b, reading sessionCallback
 * at run time with no null check.
 */
package app.cast.internal;

public final class FailureNotifyTask implements Runnable {
    public final int index;
    public final CastDeviceController controller;

    @Override // java.lang.Runnable
    public final void run() {
        this.controller.sessionCallback.b(this.index);
    }

    public FailureNotifyTask(CastDeviceController castDeviceController, int i) {
        this.controller = castDeviceController;
        this.index = i;
    }
}
