package drabera;

import app.config5.AppDependencies;
import app.glide.generated.ResourcesProvider;
import lb.BundleUtils;

public final class ScopeProvider implements vg.a_2 {
    public final AppDependencies owner;

    public ScopeProvider(AppDependencies appDependencies) {
        this.owner = appDependencies;
    }

    @Override
    public final Object get() {
        // getResourcesProvider returns a ResourcesProvider, which is fetched and checked anew each
        // time get() runs.
        ResourcesProvider localeProvider = this.owner.getResourcesProvider();
        BundleUtils.checkNotNull(localeProvider);
        return localeProvider;
    }
}
