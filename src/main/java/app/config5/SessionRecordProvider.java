/*
 * Supplies the PluginRegistry library of the session; each get call reads a new session from the
 * injected provider and looks the library up by the PluginRegistry class itself.
 */
package app.config5;

import app.data.SdkLibraryAccess;
import di.Factory;
import runtime.Intrinsics;
import lb.BundleUtils;
import plugin.PluginRegistry;
import javax.inject.Provider;

/**
 * Resolves a [PluginRegistry] from the session.
 */
public final class SessionRecordProvider implements Factory<PluginRegistry> {
    public final Provider<SdkLibraryAccess> provider;

    public SessionRecordProvider(Provider<SdkLibraryAccess> userApiProvider) {
        this.provider = userApiProvider;
    }

    /** {@inheritDoc} */
    @Override
    public final PluginRegistry get() {
        SdkLibraryAccess session = provider.get();
        Intrinsics.checkNotNullParameter(session, "session");
        PluginRegistry pluginApi = session
                .findLibrary(PluginRegistry.class);
        // The found library passes through this check before it is returned.
        BundleUtils.requireNonNull(pluginApi);
        return pluginApi;
    }
}
