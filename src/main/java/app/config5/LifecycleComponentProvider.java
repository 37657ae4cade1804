package app.config5;

import app.component2.LifecycleComponent;
import app.factory5.AnalyticsTracker;
import kotlin.jvm.JvmClassMappingKt;

public final class LifecycleComponentProvider implements kf.d_2 {
    public final vg.a_2<AnalyticsTracker> registerProvider;

    public LifecycleComponentProvider(vg.a_2<AnalyticsTracker> registerProvider) {
        this.registerProvider = registerProvider;
    }

    /**
     * Resolves the component from the tracker by its class. It is static so it can be used with a
     * tracker obtained elsewhere, and nothing is cached.
     */
    public static LifecycleComponent provideLifecycleComponent(AnalyticsTracker controllerRegister) {
        Class<LifecycleComponent> controllerClass = LifecycleComponent.class;

        return controllerRegister.getController(JvmClassMappingKt.getKotlinClass(controllerClass));
    }

    @Override
    public final LifecycleComponent get() {
        AnalyticsTracker controllerRegister = registerProvider.get();

        return provideLifecycleComponent(controllerRegister);
    }
}
