package app.config5;

import app.config.ConfigController;
import app.factory5.AnalyticsTracker;
import kotlin.jvm.JvmClassMappingKt;

public final class ConfigControllerProvider implements kf.d_2 {
    public final javax.inject.Provider<AnalyticsTracker> registerProvider;

    public ConfigControllerProvider(javax.inject.Provider<AnalyticsTracker> registerProvider) {
        this.registerProvider = registerProvider;
    }

    public static ConfigController provideConfigController(AnalyticsTracker controllerRegister) {
        Class<ConfigController> controllerClass = ConfigController.class;

        // The Java Class is first turned into its Kotlin class form because that is what
        // getController is given.
        return controllerRegister.getController(JvmClassMappingKt.getKotlinClass(controllerClass));
    }

    @Override
    public final ConfigController get() {
        AnalyticsTracker controllerRegister = registerProvider.get();

        return provideConfigController(controllerRegister);
    }
}
