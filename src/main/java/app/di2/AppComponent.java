/*
 * Holds the objects passed to its constructor and hands them to fragments through a chain per
 * fragment class. createInjectorFactory registers one scope provider per fragment class. Each
 * provider's get returns an injector factory, whose create checks the fragment and returns a
 * members injector that copies this component's fields into it. The providers and wrapped
 * dependencies are made once in the constructor and shared, while createCallbackMap and
 * createRequestHandler build new objects on every call.
 */
package app.di2;

import android.content.Context;

import java.util.Collections;

import analytics2.AnalyticsTracker;
import kb.h_2;
import app.auth0.Auth0Api;
import auth.api.AuthPresentationApi;
import app.auth.ui.AuthUIApi;
import app.auth.ui.NavEventViewModel;
import authui.NavEventViewModelProvider;
import app.ui.compat.ResourceDelegateProvider;
import di.ContextProvider;
import di.ProviderUtils;
import app.errormessage.ErrorMessageApi;
import events.EventApi;
import app.feature.AccountService;
import app.auth.forgotpassword.ForgotPasswordFragment;
import injection.ComponentGraph;
import no.tv2.android.lib.network.request.tv2play.config.RequestConfiguration;
import parentalcontrol.ParentalControlFragment;
import auth.ui.PasswordEditFragment;
import auth.phoneverification.PhoneVerificationFragment;
import app.fenlaro.FenlaRoFragment;
import app.profile.event.ProfileView2;
import auth.terms.TermsUpdatedFragment;
import app.authui.edit.UserEditFragment;
import viewmodel.ViewModelFactory;
import auth.webview.WebViewFragment;

public final class AppComponent implements AuthComponent {
    /**
     * The scope providers read component.self inside get, which is this same instance.
     */
    public final AppComponent self = this;
    public final AuthPresentationApi eventBus;
    public final EventApi eventApi;
    public final AnalyticsTracker analyticsTracker;
    public final ProfileView2 networkExecutor;
    public final ResourceDelegateProvider clockProvider;
    public final ErrorMessageApi authRepository;
    public final RequestConfiguration requestConfiguration;
    public final Context appContext;
    /**
     * The three cacheProvider fields and the scope provider fields are not final, so a later
     * reassignment is what the next createRequestHandler or createInjectorFactory call picks up.
     */
    public ContextProvider cacheProviderOne;
    public ContextProvider cacheProviderTwo;
    public ContextProvider cacheProviderThree;
    public NavEventViewModelProvider requestBuilder;
    public LoginScopeProvider loginScopeProvider;
    public SearchScopeProvider searchScopeProvider;
    public PlayerScopeProvider playerScopeProvider;
    public SettingsScopeProvider settingsScopeProvider;
    public DetailScopeProvider detailScopeProvider;
    public ProfileScopeProvider profileScopeProvider;
    public ChannelScopeProvider channelScopeProvider;
    public ArticleScopeProvider articleScopeProvider;

    public AppComponent(Context context, AuthPresentationApi authPresentationApi, EventApi eventApi, AnalyticsTracker analyticsTracker, ProfileView2 profileView, ErrorMessageApi errorMessageApi, AccountService accountService, Auth0Api auth0Api, ResourceDelegateProvider resourceDelegateProvider, RequestConfiguration requestConfiguration) {
        this.eventBus = authPresentationApi;
        this.eventApi = eventApi;
        this.analyticsTracker = analyticsTracker;
        this.networkExecutor = profileView;
        this.clockProvider = resourceDelegateProvider;
        this.authRepository = errorMessageApi;
        this.requestConfiguration = requestConfiguration;
        this.appContext = context;
        // auth0Api and accountService are kept only inside these providers, not as plain fields;
        // auth0Api goes through ContextProvider.of while the other two use ofNullable.
        this.cacheProviderOne = ContextProvider.ofNullable(profileView);
        this.cacheProviderTwo = ContextProvider.of(auth0Api);
        this.cacheProviderThree = ContextProvider.ofNullable(accountService);
        ContextProvider eventApiProvider = ContextProvider.ofNullable(eventApi);
        this.requestBuilder = new NavEventViewModelProvider(eventApiProvider);
        // The scope providers are built last, after every field their injectors later read has
        // been assigned; each of them only stores this reference.
        this.loginScopeProvider = new LoginScopeProvider(this);
        this.searchScopeProvider = new SearchScopeProvider(this);
        this.playerScopeProvider = new PlayerScopeProvider(this);
        this.settingsScopeProvider = new SettingsScopeProvider(this);
        this.detailScopeProvider = new DetailScopeProvider(this);
        this.profileScopeProvider = new ProfileScopeProvider(this);
        this.channelScopeProvider = new ChannelScopeProvider(this);
        this.articleScopeProvider = new ArticleScopeProvider(this);
    }

    /**
     * Each call builds a new AuthUIApi together with its own ViewModelFactory from
     * createCallbackMap.
     */
    public final AuthUIApi createRequestHandler() {
        // Only cacheProviderOne is wrapped with ProviderUtils.lazy; cacheProviderTwo and
        // cacheProviderThree are passed as they are.
        return new AuthUIApi(ProviderUtils.lazy(this.cacheProviderOne), this.cacheProviderTwo, this.cacheProviderThree, this.eventBus, this.eventApi, this.createCallbackMap());
    }

    /**
     * Returns a new ComponentGraph on each call, holding eight fragment classes and an empty
     * second map; the registered providers are the shared field instances.
     */
    public final ComponentGraph<Object> createInjectorFactory() {
        // Maps each fragment class to the provider of its injector factory
        h_2 factories = new h_2(8);
        factories.putFactory(UserEditFragment.class, this.loginScopeProvider);
        factories.putFactory(PasswordEditFragment.class, this.searchScopeProvider);
        factories.putFactory(ForgotPasswordFragment.class, this.playerScopeProvider);
        factories.putFactory(PhoneVerificationFragment.class, this.settingsScopeProvider);
        // detailScopeProvider returns a SettingsScopeInjectorFactory and settingsScopeProvider a
        // DetailScopeInjectorFactory, each casting to the fragment registered here, so these two
        // pairings must change together.
        factories.putFactory(ParentalControlFragment.class, this.detailScopeProvider);
        factories.putFactory(FenlaRoFragment.class, this.profileScopeProvider);
        factories.putFactory(TermsUpdatedFragment.class, this.channelScopeProvider);
        factories.putFactory(WebViewFragment.class, this.articleScopeProvider);
        return new ComponentGraph<>(factories.getMap(), Collections.emptyMap());
    }

    public final ViewModelFactory createCallbackMap() {
        // Each fragment gets its own factory, but every factory maps NavEventViewModel to the one
        // shared requestBuilder.
        return new ViewModelFactory(Collections.<Class<?>, javax.inject.Provider<?>>singletonMap(NavEventViewModel.class, this.requestBuilder));
    }
}
