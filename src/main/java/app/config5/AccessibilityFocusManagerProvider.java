/*
 * Supplies an AccessibilityFocusManager by taking an AnalyticsTracker from registerProvider and
 * calling its getController with the AccessibilityFocusManager Kotlin class. get only fetches the
 * tracker and delegates to the static method, which can also be called directly with a tracker
 * already in hand.
 */
package app.config5;

import app.controllers.AccessibilityFocusManager;
import app.factory5.AnalyticsTracker;
import kotlin.jvm.JvmClassMappingKt;

public final class AccessibilityFocusManagerProvider implements kf.d_2 {
    public final vg.a_2<AnalyticsTracker> registerProvider;

    public AccessibilityFocusManagerProvider(vg.a_2<AnalyticsTracker> registerProvider) {
        this.registerProvider = registerProvider;
    }

    public static AccessibilityFocusManager provideAccessibilityFocusManager(AnalyticsTracker controllerRegister) {
        Class<AccessibilityFocusManager> controllerClass = AccessibilityFocusManager.class;
        return controllerRegister.getController(JvmClassMappingKt.getKotlinClass(controllerClass));
    }

    @Override
    public final AccessibilityFocusManager get() {
        // A tracker is requested on every call, and nothing is stored in this object.
        AnalyticsTracker controllerRegister = registerProvider.get();

        return provideAccessibilityFocusManager(controllerRegister);
    }
}
