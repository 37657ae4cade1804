/*
 * Collects setup values through setter-style calls, each storing its argument in a field and
 * returning this same builder so calls can be chained. create stores the Application as
 * appContext, while map, mapItem and mapSession store the dispatchers, the app info provider and
 * the viewing session controller. The return type is Object, so a caller must cast to keep
 * chaining.
 */
package app.di2;

import android.app.Application;
import android.content.Context;

import analytics2.AnalyticsTracker;
import app.auth0.Auth0Api;
import auth.api.AuthPresentationApi;
import app.ui.compat.ResourceDelegateProvider;
import app.coroutines.AppCoroutineDispatchers;
import app.errormessage.ErrorMessageApi;
import events.EventApi;
import app.feature.AccountService;
import app.glide2.ImageLoaderApi;
import no.tv2.android.lib.network.request.tv2play.config.RequestConfiguration;
import app.profile.event.ProfileView2;
import app.startup2.ApplicationFactory;
import app.session.state.AppInfoProvider;
import app.session.state.ResponseMapper;
import app.session.state.SessionMapper;
import session3.ViewingSessionController;

public final class AppComponentBuilder implements ApplicationFactory, SessionMapper, ResponseMapper {
    public Context appContext;
    public AnalyticsTracker analyticsTracker;
    public ProfileView2 networkExecutor;
    public ResourceDelegateProvider pluginHolder;
    public AppCoroutineDispatchers interceptor;
    public AppInfoProvider eventListener;
    public ErrorMessageApi authRepository;
    public AuthPresentationApi eventBus;
    public ImageLoaderApi cacheHolder;
    public EventApi clockProvider;
    public ViewingSessionController callbackHolder;
    public AccountService sessionFactory;
    public Auth0Api cacheProvider;
    public RequestConfiguration requestConfiguration;

    @Override
    public final Object create(Application application) {
        // throw null raises a NullPointerException, so a null Application stops here before
        // appContext is written; map and mapItem guard their arguments the same way.
        if(application == null) {
            throw null;
        }
        this.appContext = application;
        return this;
    }

    @Override
    public final Object map(AppCoroutineDispatchers appCoroutineDispatchers) {
        if(appCoroutineDispatchers == null) {
            throw null;
        }
        this.interceptor = appCoroutineDispatchers;
        return this;
    }

    @Override
    public final Object mapItem(AppInfoProvider appInfoProvider) {
        if(appInfoProvider == null) {
            throw null;
        }
        this.eventListener = appInfoProvider;
        return this;
    }

    @Override
    public final Object mapSession(ViewingSessionController viewingSessionController) {
        // mapSession has no null check, so a null controller is stored as it is.
        this.callbackHolder = viewingSessionController;
        return this;
    }
}
