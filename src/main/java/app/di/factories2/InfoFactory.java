/*
 * Builds a new ProfileListMapper on each get() around the ResourceDelegateProvider drawn from the
 * provider given at construction. The provider is asked again on every call.
 */
package app.di.factories2;

import kf.d_2;

import app.ui.compat.ResourceDelegateProvider;

public final class InfoFactory implements d_2 {
    public final vg.a_2<ResourceDelegateProvider> provider;

    public InfoFactory(vg.a_2 contextProvider) {
        vg.a_2 contextProvider2 = contextProvider;
        this.provider = contextProvider2;
    }

    @Override
    public final Object get() {
        ResourceDelegateProvider instance = this.provider.get();
        return new ProfileListMapper(instance);
    }
}
