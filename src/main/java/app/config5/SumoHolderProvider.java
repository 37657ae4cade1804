/*
 * Supplies the Tv2PlayApi library of the session itself, rather than one of its services; a new
 * session is taken from the injected provider on every get call.
 */
package app.config5;

import app.data.SdkLibraryAccess;
import app.tv2play.Tv2PlayApi;
import di.Factory;
import runtime.Intrinsics;
import lb.BundleUtils;
import javax.inject.Provider;

/**
 * Resolves a [SumoApi] from the session.
 */
public final class SumoHolderProvider implements Factory<Tv2PlayApi> {
    public final Provider<SdkLibraryAccess> provider;

    public SumoHolderProvider(Provider<SdkLibraryAccess> userApiProvider) {
        this.provider = userApiProvider;
    }

    /** {@inheritDoc} */
    @Override
    public final Tv2PlayApi get() {
        SdkLibraryAccess session = provider.get();
        Intrinsics.checkNotNullParameter(session, "session");
        Tv2PlayApi sumo2 = session
                .findLibrary(Tv2PlayApi.class);
        // There is no intermediate lookup here, so this check covers the whole chain.
        BundleUtils.requireNonNull(sumo2);
        return sumo2;
    }
}
