/*
 * Supplies the application Context held by the app dependencies component. It asks the component
 * again on each get call and passes the result through BundleUtils.checkNotNullFromComponent
 * before returning it.
 */
package app.nextup;

import android.content.Context;

import app.config5.AppDependencies;

import core.CoreApplication;

import javax.inject.Provider;

import util.BundleUtils;

public final class ContextProvider implements vg.a_2<Context> {
    public final AppDependencies component;

    public ContextProvider(AppDependencies appDependencies) {
        this.component = appDependencies;
    }

    @Override
    public final Context get() {
        CoreApplication contextReference = this.component.getContext();
        BundleUtils.checkNotNullFromComponent(contextReference);
        return contextReference;
    }
}
