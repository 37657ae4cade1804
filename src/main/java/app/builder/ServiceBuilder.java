/*
 * Gathers the dependencies of the auth presentation layer into public fields, which later code
 * reads directly. Each call stores its argument and hands back the same instance, so calls can be
 * chained. create, mapItem and map reject null with a NullPointerException (throw null), while
 * mapSession and every setter accept null and store it. Nothing checks that all fields were
 * filled, so a field never given a value stays null. The mapper calls return Object, so chaining
 * past them needs a cast; the setters return ServiceBuilder.
 */
package app.builder;

import analytics2.AnalyticsTracker;
import android.app.Application;
import android.content.Context;
import app.auth0.Auth0Api;
import app.coroutines.AppCoroutineDispatchers;
import app.device2.ConfigApi;
import app.feature.AccountService;
import app.session.state.AppInfoProvider;
import app.session.state.ResponseMapper;
import app.session.state.SessionMapper;
import app.startup2.ApplicationFactory;
import app.ui.compat.ResourceDelegateProvider;
import no.tv2.android.lib.data.sumo.base.ContentService;
import no.tv2.android.lib.data.sumo.products.ProductsService;
import no.tv2.android.lib.data.sumo.urlshortener.UrlShortenerService;
import no.tv2.android.lib.data.sumo.user.UserService;
import no.tv2.android.lib.network.request.tv2play.config.RequestConfiguration;
import profiles.ProfilesApi;
import session3.ViewingSessionController;

/**
 * Collects what the auth presentation library is built from: the common parts (application, app
 * info, session, dispatchers) through the mapper calls, the services and APIs of the other
 * libraries through the setters. Every setter stores its value and returns this.
 */
public final class ServiceBuilder implements ApplicationFactory, SessionMapper, ResponseMapper {
    /**
     * Filled by create with the Application itself, so it holds the application context rather
     * than an activity.
     */
    public Context appContext;
    public AppInfoProvider appInfo;
    public ViewingSessionController sessionController;
    public AppCoroutineDispatchers dispatchers;
    public ConfigApi configApi;
    public AccountService accountService;
    public Auth0Api auth0Api;
    public ResourceDelegateProvider resourceDelegateProvider;
    public ProductsService productsService;
    public UserService userService;
    public ContentService contentService;
    public UrlShortenerService urlShortenerService;
    public RequestConfiguration requestConfiguration;
    public AnalyticsTracker analyticsTracker;
    public ProfilesApi profileView;

    @Override
    public final Object create(Application application) {
        // throw null raises a NullPointerException, so a null application fails here before any
        // field changes.
        if (application == null) {
            throw null;
        }
        this.appContext = application;
        // Returns this very builder, typed as Object to fit the ApplicationFactory signature.
        return this;
    }

    @Override
    public final Object mapItem(AppInfoProvider appInfoProvider) {
        if (appInfoProvider == null) {
            throw null;
        }
        this.appInfo = appInfoProvider;
        return this;
    }

    @Override
    public final Object mapSession(ViewingSessionController viewingSessionController) {
        // Unlike the other mapper calls there is no null check here, so a null controller is
        // stored without error.
        this.sessionController = viewingSessionController;
        return this;
    }

    @Override
    public final Object map(AppCoroutineDispatchers appCoroutineDispatchers) {
        if (appCoroutineDispatchers == null) {
            throw null;
        }
        // Only reached with a non-null value, so dispatchers is never set to null through this
        // call.
        this.dispatchers = appCoroutineDispatchers;
        return this;
    }

    /**
     * Setters overwrite any earlier value; calling one twice keeps only the last argument.
     */
    public final ServiceBuilder setContentService(ContentService contentService) {
        this.contentService = contentService;
        return this;
    }

    public final ServiceBuilder setProductsService(ProductsService productsService) {
        this.productsService = productsService;
        return this;
    }

    public final ServiceBuilder setUserService(UserService userService) {
        this.userService = userService;
        return this;
    }

    public final ServiceBuilder setUrlShortenerService(UrlShortenerService urlShortenerService) {
        this.urlShortenerService = urlShortenerService;
        return this;
    }

    public final ServiceBuilder setRequestConfiguration(RequestConfiguration requestConfiguration) {
        this.requestConfiguration = requestConfiguration;
        return this;
    }

    public final ServiceBuilder setConfigApi(ConfigApi configApi) {
        this.configApi = configApi;
        return this;
    }

    public final ServiceBuilder setAccountService(AccountService accountService) {
        this.accountService = accountService;
        return this;
    }

    public final ServiceBuilder setAuth0Api(Auth0Api auth0Api) {
        this.auth0Api = auth0Api;
        return this;
    }

    public final ServiceBuilder setResourceDelegateProvider(ResourceDelegateProvider resourceDelegateProvider) {
        this.resourceDelegateProvider = resourceDelegateProvider;
        return this;
    }

    /** The tracker is optional: null is stored as given. */
    public final ServiceBuilder setAnalyticsTracker(AnalyticsTracker analyticsTracker) {
        this.analyticsTracker = analyticsTracker;
        return this;
    }

    /** The profiles API is optional: null is stored as given. */
    public final ServiceBuilder setProfileView(ProfilesApi profileView) {
        this.profileView = profileView;
        return this;
    }
}
