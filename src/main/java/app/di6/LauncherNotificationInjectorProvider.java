/*
 * Keeps one AppComponent and, as a javax.inject Provider, builds a
 * LauncherNotificationInjectorFactory from its self field whenever asked.
 */
package app.di6;

import javax.inject.Provider;

public final class LauncherNotificationInjectorProvider implements Provider<Object> {

    /**
     * Its self field is read on each get().
     */
    public final AppComponent component;

    public LauncherNotificationInjectorProvider(AppComponent component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        // Returns a new LauncherNotificationInjectorFactory built from component.self per call.
        return new LauncherNotificationInjectorFactory(component.self);
    }
}
