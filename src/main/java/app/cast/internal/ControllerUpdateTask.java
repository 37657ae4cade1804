/*
 * Runnable that does one of three jobs, chosen by kind. Kind 0 applies a changed application id to
 * a CastDeviceController and notifies its session callback, kind 2 hands an AssetPackState to the
 * controller object, and any other value calls n on the payload.
 */
package app.cast.internal;

import com.google.android.play.core.assetpacks.AssetPackState;

public final class ControllerUpdateTask implements Runnable {
    public final Object controller;
    public final Object payload;
    public final int kind;

    public ControllerUpdateTask(int kind, Object controller, Object payload) {
        this.kind = kind;
        this.controller = controller;
        this.payload = payload;
    }

    public ControllerUpdateTask(CastDeviceController castDeviceController, AppIdentifier appIdentifier) {
        this.kind = 0;
        this.controller = castDeviceController;
        this.payload = appIdentifier;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                CastDeviceController castDeviceController = (CastDeviceController) this.controller;
                AppIdentifier appIdentifier = (AppIdentifier) this.payload;
                TagLogger tagLogger = CastDeviceController.logger;
                String str = appIdentifier.applicationId;
                boolean z = false;
                // The stored id is replaced only when it differs, which sets z; for example,
                // receiving "a" while "a" is stored leaves z false.
                if (!CastUtils.areEqual(str, castDeviceController.applicationId)) {
                    castDeviceController.applicationId = str;
                    z = true;
                }
                CastDeviceController.logger.getClass();
                d8.e_2.c_2 sessionCallback = castDeviceController.sessionCallback;
                // The callback fires when the id changed or forceApplicationNotify is set. The
                // flag is cleared right after, so a forced notification happens only once.
                if (sessionCallback != null && (z || castDeviceController.forceApplicationNotify)) {
                    sessionCallback.d();
                }
                castDeviceController.forceApplicationNotify = false;
                return;
            }
            case 2:
                ((lb.u_2) this.controller).c((AssetPackState) this.payload);
                return;
            // Kind 1 also lands here, because the default covers every value other than 0 and 2.
            default:
                ((rh.k_2) this.payload).n((rh.y_2) this.controller, wg.a0_2.a);
                return;
        }
    }
}
