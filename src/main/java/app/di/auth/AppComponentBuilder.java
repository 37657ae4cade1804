/*
 * Collects startup dependencies in one mutable object. Each of the three interface methods rejects
 * a null argument, stores it in one public field and returns this same object. Only context,
 * componentBuilder and dispatchers are written here; errorView, auth0Config and componentApi are
 * left for other code to set.
 */
package app.di.auth;

import android.app.Application;
import android.content.Context;
import app.callback.ErrorView;
import app.coroutines.AppCoroutineDispatchers;
import app.session.state.AppInfoProvider;
import app.session.state.ItemMapper;
import app.session.state.ResponseMapper;
import app.startup2.ApplicationFactory;
import auth.Auth0Config;
import network2.NetworkComponent;

public final class AppComponentBuilder implements ApplicationFactory, ResponseMapper, ItemMapper {

    public Context context;
    public AppCoroutineDispatchers dispatchers;
    public AppInfoProvider componentBuilder;
    public NetworkComponent componentApi;
    public ErrorView errorView;
    public Auth0Config auth0Config;

    @Override
    public final Object create(Application application) {
        // getClass() serves as the null check on the bound instance
        application.getClass();
        this.context = application;
        return this;
    }

    @Override
    public final Object mapItem(AppInfoProvider appInfoProvider) {
        // Throws NullPointerException before the field changes, so an earlier stored value
        // survives a null argument.
        appInfoProvider.getClass();
        this.componentBuilder = appInfoProvider;
        return this;
    }

    @Override
    public final Object map(AppCoroutineDispatchers contextConfig) {
        contextConfig.getClass();
        this.dispatchers = contextConfig;
        return this;
    }
}
