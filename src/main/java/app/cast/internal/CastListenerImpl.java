/*
 * Receives device controller events and applies them to a CastDeviceController held through an
 * AtomicReference. Session id, message and status events are posted as tasks through the handler,
 * while request completions and application connect or stop update the controller directly.
 * onDisconnected clears the reference, so every later event that checks it returns early.
 */
package app.cast.internal;

import java.util.concurrent.atomic.AtomicReference;

import app.cast.controls.e1;

public final class CastListenerImpl extends CastDeviceControllerListenerStub {
    public final e1 handler;
    /**
     * Holds the controller until onDisconnected swaps it to null. Each callback reads it once and
     * works on that local value, so a concurrent disconnect cannot null it partway through.
     */
    public final AtomicReference controllerRef;

    public CastListenerImpl(CastDeviceController castDeviceController) {
        this.controllerRef = new AtomicReference(castDeviceController);
        // Created with the controller's looper. Tasks posted here are the only route by which
        // session id, message and status updates reach the controller.
        this.handler = new e1(castDeviceController.getLooper());
    }

    @Override // app.cast.internal.CastDeviceControllerListener
    public final void onSessionIdChanged(AppIdentifier appIdentifier) {
        CastDeviceController castDeviceController = (CastDeviceController) this.controllerRef.get();
        if (castDeviceController == null) {
            return;
        }
        CastDeviceController.logger.getClass();
        // ControllerUpdateTask applies the AppIdentifier later, comparing it with the stored id
        // before notifying the session callback.
        this.handler.post(new ControllerUpdateTask(castDeviceController, appIdentifier));
    }

    @Override // app.cast.internal.CastDeviceControllerListener
    public final void onBinaryMessage(byte[] bArr) {
        if (((CastDeviceController) this.controllerRef.get()) == null) {
            return;
        }
        TagLogger tagLogger = CastDeviceController.logger;
        int length = bArr.length;
        tagLogger.getClass();
    }

    @Override // app.cast.internal.CastDeviceControllerListener
    public final void onRequestCompleted(int i, long j) {
        CastDeviceController castDeviceController = (CastDeviceController) this.controllerRef.get();
        if (castDeviceController == null) {
            return;
        }
        // The long and the int are forwarded unchanged to completeRequest in (controller, long,
        // int) order.
        CastDeviceController.completeRequest(castDeviceController, j, i);
    }

    @Override // app.cast.internal.CastDeviceControllerListener
    public final void onMessageReceived(String namespace, String message) {
        CastDeviceController castDeviceController = (CastDeviceController) this.controllerRef.get();
        if (castDeviceController == null) {
            return;
        }
        CastDeviceController.logger.getClass();
        // The listener lookup by namespace happens in MessageDispatchTask, not here.
        this.handler.post(new MessageDispatchTask(castDeviceController, namespace, message));
    }

    @Override // app.cast.internal.CastDeviceControllerListener
    public final void onPing() {
        CastDeviceController.logger.getClass();
    }

    @Override // app.cast.internal.CastDeviceControllerListener
    public final void onApplicationConnected(d8.d_2 applicationMetadata, String str, String sessionId, boolean z) {
        CastDeviceController castDeviceController = (CastDeviceController) this.controllerRef.get();
        if (castDeviceController == null) {
            return;
        }
        // These fields are written on the calling thread rather than through the handler; deviceId
        // comes from the metadata's f field.
        castDeviceController.device = applicationMetadata;
        castDeviceController.deviceId = applicationMetadata.f;
        castDeviceController.sessionId = sessionId;
        castDeviceController.applicationId = str;
        synchronized (CastDeviceController.sessionLock) {
        }
    }

    @Override // app.cast.internal.CastDeviceControllerListener
    public final void onRequestAcknowledged(long j) {
        CastDeviceController castDeviceController = (CastDeviceController) this.controllerRef.get();
        if (castDeviceController == null) {
            return;
        }
        // An acknowledgement completes the request the same way onRequestCompleted does, with 0 as
        // the int.
        CastDeviceController.completeRequest(castDeviceController, j, 0);
    }

    @Override // app.cast.internal.CastDeviceControllerListener
    public final void onApplicationStopped(int i) {
        CastDeviceController castDeviceController = (CastDeviceController) this.controllerRef.get();
        if (castDeviceController == null) {
            return;
        }
        castDeviceController.deviceId = null;
        castDeviceController.sessionId = null;
        synchronized (CastDeviceController.statusLock) {
        }
        // FailureNotifyTask calls sessionCallback without a null check, so the task is posted only
        // when a callback is set; the stop code i is passed through.
        if (castDeviceController.sessionCallback != null) {
            this.handler.post(new FailureNotifyTask(castDeviceController, i));
        }
    }

    @Override // app.cast.internal.CastDeviceControllerListener
    public final void onAckReceived(int i) {
    }

    @Override // app.cast.internal.CastDeviceControllerListener
    public final void onStandbyChanged(int i) {
        if (((CastDeviceController) this.controllerRef.get()) == null) {
            return;
        }
        synchronized (CastDeviceController.statusLock) {
        }
    }

    @Override // app.cast.internal.CastDeviceControllerListener
    public final void onVolumeChanged(int i) {
        if (((CastDeviceController) this.controllerRef.get()) == null) {
            return;
        }
        synchronized (CastDeviceController.sessionLock) {
        }
    }

    @Override // app.cast.internal.CastDeviceControllerListener
    public final void onStatusChanged(VolumeStatus volumeStatus) {
        CastDeviceController castDeviceController = (CastDeviceController) this.controllerRef.get();
        if (castDeviceController == null) {
            return;
        }
        CastDeviceController.logger.getClass();
        // StatusUpdateTask compares the VolumeStatus field by field against the controller.
        this.handler.post(new StatusUpdateTask(castDeviceController, volumeStatus));
    }

    @Override // app.cast.internal.CastDeviceControllerListener
    public final void onDisconnected(int i) {
        AtomicReference controllerRef = this.controllerRef;
        u8.b_2 client = null;
        // getAndSet(null) lets only the first disconnect see the controller; a second call, or any
        // racing callback, finds null and does nothing.
        CastDeviceController castDeviceController = (CastDeviceController) controllerRef.getAndSet(null);
        if (castDeviceController != null) {
            // Reset the controller to its disconnected state
            castDeviceController.standbyState = -1;
            castDeviceController.inputState = -1;
            castDeviceController.device = null;
            castDeviceController.applicationId = null;
            castDeviceController.volume = 0.0d;
            castDeviceController.clearSessionState();
            castDeviceController.muted = false;
            castDeviceController.controlStatus = null;
            client = castDeviceController;
        }
        if (client == null) {
            return;
        }
        CastDeviceController.logger.getClass();
        // A zero reason only resets state; any nonzero value also calls
        // triggerConnectionSuspended(2). For example, i = 7 suspends the connection and i = 0 does
        // not.
        if (i != 0) {
            client.triggerConnectionSuspended(2);
        }
    }

    @Override // app.cast.internal.CastDeviceControllerListener
    public final void onInputChanged(int i) {
        if (((CastDeviceController) this.controllerRef.get()) == null) {
            return;
        }
        synchronized (CastDeviceController.statusLock) {
        }
    }

    @Override // app.cast.internal.CastDeviceControllerListener
    public final void onReserved(int i) {
    }
}
