package drabera;

import app.config5.AppDependencies;
import app.restring.ResourceStringProvider;
import lb.BundleUtils;

public final class ServiceProvider implements vg.a_2 {
    public final AppDependencies owner;

    public ServiceProvider(AppDependencies appDependencies) {
        this.owner = appDependencies;
    }

    @Override
    public final Object get() {
        // getResourceStringProvider returns a ResourceStringProvider. Each call fetches it again and hands back
        // that same reference.
        ResourceStringProvider analytics = this.owner.getResourceStringProvider();
        BundleUtils.checkNotNull(analytics);
        return analytics;
    }
}
