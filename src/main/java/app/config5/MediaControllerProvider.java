package app.config5;

import app.controllers.AmediaController;
import app.factory5.AnalyticsTracker;
import kotlin.jvm.JvmClassMappingKt;

public final class MediaControllerProvider implements kf.d_2 {
    public final vg.a_2<AnalyticsTracker> registerProvider;

    public MediaControllerProvider(vg.a_2<AnalyticsTracker> registerProvider) {
        this.registerProvider = registerProvider;
    }

    /**
     * Looks the controller up in the tracker by its class on every call. Nothing is cached here.
     */
    @Override
    public final AmediaController get() {
        AnalyticsTracker controllerRegister = registerProvider.get();
        Class<AmediaController> controllerClass = AmediaController.class;
        return controllerRegister.getController(JvmClassMappingKt.getKotlinClass(controllerClass));
    }
}
