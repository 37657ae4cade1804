/*
 * Supplies the ResourceDelegateProvider library of the session, taking a new session from the
 * injected provider on every get call and repeating the lookup.
 */
package app.config5;

import app.data.SdkLibraryAccess;
import app.ui.compat.ResourceDelegateProvider;
import di.Factory;
import runtime.Intrinsics;
import lb.BundleUtils;
import javax.inject.Provider;

/**
 * Resolves a [ResourceDelegateProvider] from the session.
 */
public final class SessionAnalyticsProvider implements Factory<ResourceDelegateProvider> {
    public final Provider<SdkLibraryAccess> provider;

    public SessionAnalyticsProvider(Provider<SdkLibraryAccess> userApiProvider) {
        this.provider = userApiProvider;
    }

    /** {@inheritDoc} */
    @Override
    public final ResourceDelegateProvider get() {
        SdkLibraryAccess session = provider.get();
        Intrinsics.checkNotNullParameter(session, "session");
        // The library is looked up by the ResourceDelegateProvider class, the same type this
        // factory returns.
        ResourceDelegateProvider resourceApi = session
                .findLibrary(ResourceDelegateProvider.class);
        BundleUtils.requireNonNull(resourceApi);
        return resourceApi;
    }
}
