package drabera;

import app.config5.AppDependencies;
import app.data.SdkLibraryAccess;
import lb.BundleUtils;

public final class RepositoryProvider implements vg.a_2<SdkLibraryAccess> {
    public final AppDependencies owner;

    public RepositoryProvider(AppDependencies appDependencies) {
        this.owner = appDependencies;
    }

    @Override
    public final SdkLibraryAccess get() {
        // getSdkLibraryAccess returns the SdkLibraryAccess. It passes through checkNotNull on every call
        // and is not stored.
        SdkLibraryAccess cacheStore = this.owner.getSdkLibraryAccess();
        BundleUtils.checkNotNull(cacheStore);
        return cacheStore;
    }
}
