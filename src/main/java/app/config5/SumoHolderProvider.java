package app.config5;

import app.data.SdkLibraryAccess;
import app.sumo.SumoApi;
import di.Factory;
import ih.Intrinsics;
import lb.BundleUtils;
import vg.Provider;

/**
 * Resolves a [SumoApi] from the session.
 */
public final class SumoHolderProvider implements Factory<SumoApi> {
    public final Provider<SdkLibraryAccess> provider;

    public SumoHolderProvider(Provider<SdkLibraryAccess> userApiProvider) {
        this.provider = userApiProvider;
    }

    /** {@inheritDoc} */
    @Override
    public final SumoApi get() {
        // Each get call fetches the session again; nothing is cached.
        SdkLibraryAccess session = (SdkLibraryAccess) provider.get();
        // A null session fails before the lookup.
        Intrinsics.checkNotNullParameter(session, "session");
        SumoApi sumo2 = (SumoApi) session
                .findLibrary(SumoApi.class);
        // A missing SumoApi library fails here rather than returning null.
        BundleUtils.requireNonNull(sumo2);
        return sumo2;
    }
}
