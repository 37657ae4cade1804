/*
 * Runnable with two jobs, chosen by kind. Kind 0 merges a VolumeStatus into a
 * CastDeviceController, updating each field that differs and calling the matching session callback
 * method. Kind 1 calls a holder's completion listener with a result. For kind 0, forceStatusNotify
 * makes the callbacks fire even when nothing changed, and the flag is cleared after one run.
 */
package app.cast.internal;

public final class StatusUpdateTask implements Runnable {
    public final Object target;
    public final Object source;
    public final int kind;

    public StatusUpdateTask(da.t_2 listenerHolder, da.i_2 task) {
        this.kind = 1;
        // In this form, source holds the listener holder and target holds the result, the reverse
        // of the controller form.
        this.source = listenerHolder;
        this.target = task;
    }

    public StatusUpdateTask(CastDeviceController castDeviceController, VolumeStatus volumeStatus) {
        this.kind = 0;
        this.target = castDeviceController;
        this.source = volumeStatus;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                CastDeviceController castDeviceController = (CastDeviceController) this.target;
                VolumeStatus volumeStatus = (VolumeStatus) this.source;
                TagLogger tagLogger = CastDeviceController.logger;
                d8.d_2 device = volumeStatus.device;
                boolean changed = false;
                if (!CastUtils.areEqual(device, castDeviceController.device)) {
                    castDeviceController.device = device;
                    castDeviceController.sessionCallback.c(device);
                }
                double volumeLevel = volumeStatus.volumeLevel;
                // A NaN level leaves the volume untouched, and differences of 1e-7 or less are
                // ignored; for example, going from 0.5 to 0.50000005 differs by 5e-8 and is
                // dropped.
                if (!Double.isNaN(volumeLevel) && Math.abs(volumeLevel - castDeviceController.volume) > 1.0E-7d) {
                    castDeviceController.volume = volumeLevel;
                    changed = true;
                }
                boolean muted = volumeStatus.muted;
                if (muted != castDeviceController.muted) {
                    castDeviceController.muted = muted;
                    changed = true;
                }
                double secondaryLevel = volumeStatus.secondaryLevel;
                Double.isNaN(secondaryLevel);
                CastDeviceController.logger.getClass();
                d8.e_2.c_2 sessionCallback = castDeviceController.sessionCallback;
                // Volume and mute share one flag, so g is called once even when both changed.
                if (sessionCallback != null && (changed || castDeviceController.forceStatusNotify)) {
                    sessionCallback.g();
                }
                boolean standbyChanged = false;
                int standbyState = volumeStatus.standbyState;
                // Standby uses its own flag and callback a, which receives the stored state; input
                // below works the same way with f.
                if (standbyState != castDeviceController.standbyState) {
                    castDeviceController.standbyState = standbyState;
                    standbyChanged = true;
                }
                d8.e_2.c_2 standbyCallback = castDeviceController.sessionCallback;
                if (standbyCallback != null && (standbyChanged || castDeviceController.forceStatusNotify)) {
                    standbyCallback.a(castDeviceController.standbyState);
                }
                boolean inputChanged = true;
                int inputState = volumeStatus.inputState;
                if (inputState != castDeviceController.inputState) {
                    castDeviceController.inputState = inputState;
                } else {
                    inputChanged = false;
                }
                d8.e_2.c_2 inputCallback = castDeviceController.sessionCallback;
                if (inputCallback != null && (inputChanged || castDeviceController.forceStatusNotify)) {
                    inputCallback.f(castDeviceController.inputState);
                }
                // controlStatus is replaced without any callback.
                if (!CastUtils.areEqual(castDeviceController.controlStatus, volumeStatus.controlStatus)) {
                    castDeviceController.controlStatus = volumeStatus.controlStatus;
                }
                // The flag is cleared only after all three checks, so one forced run notifies
                // volume, standby and input together.
                castDeviceController.forceStatusNotify = false;
                return;
            }
            default: {
                da.t_2 listenerHolder = (da.t_2) this.source;
                // d is read and called while the monitor c is held, so code synchronized on c
                // cannot change d during the call.
                synchronized (listenerHolder.c) {
                    da.d_2 onCompleteListener = listenerHolder.d;
                    if (onCompleteListener != null) {
                        onCompleteListener.onComplete((da.i_2) this.target);
                    }
                }
                return;
            }
        }
    }
}
