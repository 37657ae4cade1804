/*
 * Supplies a ConfigService by walking from the session to its Tv2PlayApi library, then that
 * library's service, then its config service. Nothing is cached: every get call takes a fresh
 * session from the provider and repeats the whole lookup.
 */
package app.config5;

import app.data.SdkLibraryAccess;
import app.tv2play.Tv2PlayApi;
import di.Factory;
import runtime.Intrinsics;
import lb.BundleUtils;
import no.tv2.android.lib.data.sumo.config.ConfigService;
import javax.inject.Provider;

/**
 * Resolves the [ConfigService] of the [SumoApi] service from the session.
 */
public final class ConfigServiceProvider implements Factory<ConfigService> {
    public final Provider<SdkLibraryAccess> provider;

    public ConfigServiceProvider(Provider<SdkLibraryAccess> userApiProvider) {
        this.provider = userApiProvider;
    }

    /** {@inheritDoc} */
    @Override
    public final ConfigService get() {
        SdkLibraryAccess session = provider.get();
        Intrinsics.checkNotNullParameter(session, "session");
        ConfigService configService = session
                .findLibrary(Tv2PlayApi.class)
                .getService()
                .getConfigService();
        // Only the final service is passed to this check; the intermediate lookups are not.
        BundleUtils.requireNonNull(configService);
        return configService;
    }
}
