package app.components;

import app.cast.AppHelpers;
import app.ima.DefaultApiModule;
import app.ima.DefaultApiModuleFactory;

/**
 * get() returns the DefaultApiModule from settingsProvider itself. AppHelpers plays no part in the
 * result.
 */
public final class DefaultProvider implements kf.d_2 {
    public final AppHelpers module;
    public final vg.a_2<DefaultApiModule> settingsProvider;

    public DefaultProvider(AppHelpers appHelpers, DefaultApiModuleFactory moduleFactory) {
        this.module = appHelpers;
        this.settingsProvider = moduleFactory;
    }

    @Override
    public Object get() {
        AppHelpers appHelpers = this.module;
        DefaultApiModule config = this.settingsProvider.get();
        // getClass() throws NullPointerException when module is null, so a missing AppHelpers
        // fails even though its value is unused.
        appHelpers.getClass();
        ih.k_2.f(config, "default");
        return config;
    }
}
