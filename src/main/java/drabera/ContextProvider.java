/*
 * Returns the application's CoreApplication from AppDependencies. It is fetched again on each
 * get() and passed to BundleUtils.checkNotNull before being handed back.
 */
package drabera;

import app.config5.AppDependencies;
import lb.BundleUtils;
import core.CoreApplication;

public final class ContextProvider implements vg.a_2 {
    public final AppDependencies owner;

    public ContextProvider(AppDependencies appDependencies) {
        this.owner = appDependencies;
    }

    @Override
    public final Object get() {
        CoreApplication context = this.owner.getContext();
        BundleUtils.checkNotNull(context);
        return context;
    }
}
