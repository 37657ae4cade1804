package app.di6;

import javax.inject.Provider;

public final class ChannelProviderFactory implements Provider<Object> {

    public final AppComponent component;

    public ChannelProviderFactory(AppComponent component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        // Returns a new LauncherNotificationInjectorFactory built from component.self per call.
        return new LauncherNotificationInjectorFactory(component.self);
    }
}
