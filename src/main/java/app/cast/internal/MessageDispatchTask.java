/*
 * Runnable that looks up the listener registered for a message's namespace on a
 * CastDeviceController and hands it the device, the namespace and the message text.
 */
package app.cast.internal;

public final class MessageDispatchTask implements Runnable {
    public final CastDeviceController controller;
    public final String namespace;
    public final String message;

    public MessageDispatchTask(CastDeviceController castDeviceController, String namespace, String message) {
        this.controller = castDeviceController;
        this.namespace = namespace;
        this.message = message;
    }

    @Override
    public final void run() {
        d8.e_2.d_2 messageListener;
        // Only the lookup runs under the map's lock; the listener is called after the lock is
        // released.
        synchronized (this.controller.messageListeners) {
            messageListener = (d8.e_2.d_2) this.controller.messageListeners.get(this.namespace);
        }
        // When no listener is registered for the namespace, the message is dropped.
        if (messageListener != null) {
            messageListener.onMessageReceived(this.controller.castDevice, this.namespace, this.message);
        } else {
            CastDeviceController.logger.getClass();
        }
    }
}
