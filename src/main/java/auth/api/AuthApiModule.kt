/*
 * Wires the authentication presentation layer into the library registry. initialize collects
 * services onto a ServiceBuilder: the required ones come from apiRegistry.find and two optional
 * ones from apiRegistry.get. It passes every required builder field to BuilderRequirements.check,
 * then feeds those values into a graph of factories, many of which share the same three base
 * providers. The factories are keyed by presentation class and wrapped into the api object. The
 * module then registers that api under AuthPresentationApi and attaches a
 * TrackerAuthSessionController, so both fields are usable only after initialize has run.
 */
package auth.api

import android.content.Context
import account.factories.AccountServiceFactory
import app.account.model.AccountEditViewModel
import analytics2.AnalyticsListener as AnalyticsLibrary
import analytics2.AnalyticsTracker
import app.auth.password.SessionFactory
import app.auth.viewmodel.AuthViewModel
import app.auth.web.WebViewModelFactory as CmModuleProvider
import app.auth0.Auth0Api
import app.base.AppBaseComponent
import app.builder.ServiceBuilder
import app.checks.BuilderRequirements
import common.CommonApi as CommonApiBuilder
import app.coroutines.AppCoroutineDispatchers
import dependencies.CommonDependencies
import app.device2.ConfigApi
import app.di.triple.TripleProviderFactory
import app.di5.ComponentFactory
import app.di5.RepositoryFactory
import app.feature.AccountService
import app.feature.ServiceRegistrar
import app.libraries.Library
import app.libraries.LibraryDependency
import app.libraries.LibraryManager
import app.libraries.RequestConfigurationContract
import app.login.PresenterFactory
import app.login2.QuadFactory
import app.parental.viewmodel.ParentalControlViewModel
import app.norvaren.UserViewModelFactory
import app.viewmodel.ViewModelFactory as AuthPresentationApiImpl
import profiles.ProfilesApi as ProfileApi
import profiles.ProfilesCoreLibrary as ProfileLibrary
import app.provider2.ServiceFactory
import app.registration.RegistrationFactory
import session3.ViewingSessionController as AuthSessionController
import app.session.state.AppInfoProvider
import app.session4.PlayerController
import app.terms.TermsUpdateController
import app.terms2.TermsProviderFactory
import app.terms2.TermsRepositoryFactory
import app.tracking.TrackerAuthSessionController
import app.tv2play.Tv2PlayApi
import app.tv2play.Tv2PlayRequestLibrary
import app.ui.compat.DelegateMarker
import app.ui.compat.ResourceDelegateProvider
import app.factory.AppViewModelFactory as ViewModelFactory
import viewmodel2.ScreenViewModel
import auth.forgotpassword.ForgotPasswordViewModel
import auth.login.AuthRepository
import auth.presentation.AuthPresenter
import media.playback.PlaybackController
import no.tv2.android.lib.data.sumo.base.ContentService
import no.tv2.android.lib.data.sumo.products.ProductsService
import no.tv2.android.lib.data.sumo.urlshortener.UrlShortenerService
import no.tv2.android.lib.data.sumo.user.UserService
import no.tv2.android.lib.network.request.tv2play.config.RequestConfiguration

class AuthApiModule : Library {

    /**
     * Assigned near the end of initialize; reading this or trackerAuthSessionController before
     * then throws UninitializedPropertyAccessException.
     */
    lateinit var api: AuthPresentationApi
    lateinit var trackerAuthSessionController: TrackerAuthSessionController
    override fun getLibraryDependencies(): List<LibraryDependency>
        = listOf(LibraryDependency(ServiceRegistrar::class.java), CommonDependencies.commonDependency())
    /**
     * Lists the analytics and profile libraries even though initialize reads their APIs only
     * through the nullable get calls below.
     */
    override fun getDependencyClasses(): Set<Class<out Library>>
        = setOf(
                AnalyticsLibrary::class.java, ProfileLibrary::class.java, ServiceRegistrar::class.java, DelegateMarker::class.java,
                Tv2PlayRequestLibrary::class.java
        )

    override fun initialize(apiRegistry: LibraryManager, requestConfigurationHolder: RequestConfigurationContract?, attachCommonApi: (CommonApiBuilder) -> Unit) {
        val serviceBuilder = ServiceBuilder()
        // The callback runs before anything else touches the builder. appContext, appInfo,
        // sessionController and dispatchers are never set in this method, yet they are checked and
        // used below, so they come from the builder itself or from this callback.
        attachCommonApi(serviceBuilder)

        // Casting the lookup to a non-null type throws if find returns null, so Tv2PlayApi,
        // ConfigApi, AccountService, Auth0Api and ResourceDelegateProvider are hard requirements.
        // The four services and the request configuration all come from this one Tv2PlayApi.
        val tvPlayApi = apiRegistry.find(Tv2PlayApi::class.java) as Tv2PlayApi
        serviceBuilder.setContentService(tvPlayApi.getService().getContent())
        serviceBuilder.setProductsService(tvPlayApi.getService().getProductsService())
        serviceBuilder.setUserService(tvPlayApi.getService().getUserService())
        serviceBuilder.setUrlShortenerService(tvPlayApi.getService().getUrlShortenerService())
        serviceBuilder.setRequestConfiguration(tvPlayApi.getRequestConfig())

        val configApi = apiRegistry.find(ConfigApi::class.java) as ConfigApi
        serviceBuilder.setConfigApi(configApi)

        val accountService = apiRegistry.find(AccountService::class.java) as AccountService
        serviceBuilder.setAccountService(accountService)

        val auth0Api = apiRegistry.find(Auth0Api::class.java) as Auth0Api
        serviceBuilder.setAuth0Api(auth0Api)

        val resourceProvider = apiRegistry.find(ResourceDelegateProvider::class.java) as ResourceDelegateProvider
        serviceBuilder.setResourceDelegateProvider(resourceProvider)

        // Optional dependencies
        serviceBuilder.setAnalyticsTracker(apiRegistry.get(AnalyticsTracker::class.java) as AnalyticsTracker?)
        // These get results are cast to nullable types, so a missing analytics tracker or profile
        // API leaves the builder field null instead of failing, and neither field is passed to
        // BuilderRequirements.check.
        serviceBuilder.setProfileView(apiRegistry.get(ProfileApi::class.java) as ProfileApi?)

        // Thirteen fields are checked: the nine set from required lookups above plus the four not
        // set in this method. The tracker and profile view are left out.
        BuilderRequirements.check(Context::class.java, serviceBuilder.appContext)
        BuilderRequirements.check(AppInfoProvider::class.java, serviceBuilder.appInfo)
        BuilderRequirements.check(AuthSessionController::class.java, serviceBuilder.sessionController)
        BuilderRequirements.check(AppCoroutineDispatchers::class.java, serviceBuilder.dispatchers)
        BuilderRequirements.check(ConfigApi::class.java, serviceBuilder.configApi)
        BuilderRequirements.check(AccountService::class.java, serviceBuilder.accountService)
        BuilderRequirements.check(Auth0Api::class.java, serviceBuilder.auth0Api)
        BuilderRequirements.check(ResourceDelegateProvider::class.java, serviceBuilder.resourceDelegateProvider)
        BuilderRequirements.check(ProductsService::class.java, serviceBuilder.productsService)
        BuilderRequirements.check(UserService::class.java, serviceBuilder.userService)
        BuilderRequirements.check(ContentService::class.java, serviceBuilder.contentService)
        BuilderRequirements.check(UrlShortenerService::class.java, serviceBuilder.urlShortenerService)
        BuilderRequirements.check(RequestConfiguration::class.java, serviceBuilder.requestConfiguration)

        // The graph uses the values read back from the builder, not the local lookups, so whatever
        // the setters and attachCommonApi left on the builder is what every factory receives.
        val sessionController = serviceBuilder.sessionController
        val dispatchers = serviceBuilder.dispatchers
        val accountService2 = serviceBuilder.accountService
        val auth0ApiService = serviceBuilder.auth0Api
        val resourceDelegateProvider = serviceBuilder.resourceDelegateProvider
        val tracker = serviceBuilder.analyticsTracker
        val profileView = serviceBuilder.profileView
        val service = serviceBuilder.userService
        val configProvider = serviceBuilder.requestConfiguration

        // This result is passed to every factory below except TermsProviderFactory, and
        // authSubcomponentBuilderFactory and profileViewProvider go to most of them as well, so
        // changing any of these three reaches nearly every presentation object.
        val authComponentFactory = kf.e_2.a(accountService2)
        val playerComponentFactory = CmModuleProvider(authComponentFactory)
        // tracker may be null here because the analytics tracker is optional; the same holds for
        // profileView at contextProvider5.
        val authSubcomponentBuilderFactory = kf.e_2.b(tracker)
        val profileViewProvider = kf.e_2.a(resourceDelegateProvider)
        val authModuleProvider = TripleProviderFactory(authComponentFactory,
                authSubcomponentBuilderFactory,
                profileViewProvider)
        val builderFactory = AccountServiceFactory(authComponentFactory,
                authSubcomponentBuilderFactory,
                profileViewProvider)
        val authViewModelProvider = SessionFactory(profileViewProvider, authComponentFactory,
                authSubcomponentBuilderFactory)
        val authPresentationApiProvider = RegistrationFactory(profileViewProvider,
                authComponentFactory,
                authSubcomponentBuilderFactory)
        // contextProvider4, built from the session controller, is shared by ComponentFactory,
        // ServiceFactory, UserViewModelFactory and QuadFactory.
        val contextProvider4 = kf.e_2.a(sessionController)
        val contextProvider5 = kf.e_2.b(profileView)
        // This RepositoryFactory result is itself an argument to both ComponentFactory and
        // ServiceFactory, so it must be built before either; it is also the only factory here that
        // takes the optional profile view.
        val componentFactory = RepositoryFactory(authComponentFactory,
                authSubcomponentBuilderFactory,
                contextProvider5,
                profileViewProvider)
        // contextProvider7 from the dispatchers and contextProvider8 from the Auth0 API both go to
        // the presenter and repository factories, and the dispatchers also reach
        // TermsRepositoryFactory.
        val contextProvider7 = kf.e_2.a(dispatchers)
        val contextProvider8 = kf.e_2.a(auth0ApiService)
        val authPresenterProvider = ComponentFactory(authComponentFactory,
                authSubcomponentBuilderFactory,
                contextProvider4,
                profileViewProvider,
                componentFactory,
                contextProvider7,
                contextProvider8)
        val contextProvider9 = kf.e_2.a(configProvider)
        val authRepositoryProvider = ServiceFactory(authComponentFactory,
                contextProvider4,
                contextProvider8,
                componentFactory,
                contextProvider7,
                contextProvider9)
        // userProvider comes from the user service read off the builder and is shared by the
        // parental-control and terms factories.
        val userProvider = kf.e_2.a(service)
        val parentalControlViewModelFactoryProvider = UserViewModelFactory(profileViewProvider,
                userProvider,
                authComponentFactory,
                authSubcomponentBuilderFactory,
                contextProvider4)
        val forgotPasswordViewModelProvider = PresenterFactory(authComponentFactory,
                authSubcomponentBuilderFactory,
                profileViewProvider)
        val authScreenViewModelProvider = QuadFactory(profileViewProvider,
                authComponentFactory,
                authSubcomponentBuilderFactory,
                contextProvider4)
        // The terms chain has two levels: TermsRepositoryFactory is built first and handed to
        // TermsProviderFactory, which is the one stored under TermsUpdateController.
        val termsRepositoryFactory = TermsRepositoryFactory(authComponentFactory,
                userProvider,
                contextProvider7)
        val termsViewModelProvider = TermsProviderFactory(termsRepositoryFactory,
                authSubcomponentBuilderFactory)

        // Pairs each presentation class with the provider that makes it, eleven pairs in all.
        // AppBaseComponent is the only key with no matching getter on AuthPresentationApi.
        val map = kb.h_2<Class<*>, javax.inject.Provider<*>>(11)
                .d(PlayerController::class.java, playerComponentFactory)
                .d(AppBaseComponent::class.java, authModuleProvider)
                .d(PlaybackController::class.java, builderFactory)
                .d(AuthViewModel::class.java, authViewModelProvider)
                .d(AccountEditViewModel::class.java, authPresentationApiProvider)
                .d(AuthPresenter::class.java, authPresenterProvider)
                .d(AuthRepository::class.java, authRepositoryProvider)
                .d(ParentalControlViewModel::class.java, parentalControlViewModelFactoryProvider)
                .d(ForgotPasswordViewModel::class.java, forgotPasswordViewModelProvider)
                .d(ScreenViewModel::class.java, authScreenViewModelProvider)
                .d(TermsUpdateController::class.java, termsViewModelProvider)
                .b()

        // ViewModelFactory here is the aliased AppViewModelFactory and AuthPresentationApiImpl is
        // the aliased viewmodel ViewModelFactory, so api wraps a factory built over the keyed
        // providers.
        val viewModelFactory = ViewModelFactory(map)
        api = AuthPresentationApiImpl(viewModelFactory)
        // Built from the same session controller, account service and possibly-null tracker that
        // fed the graph.
        trackerAuthSessionController = TrackerAuthSessionController(sessionController, accountService2, tracker)

        // api is registered only after it has been assigned, so any library resolving
        // AuthPresentationApi from the registry gets the fully wired instance. The tracker
        // controller is attached rather than put under a class key.
        apiRegistry.put(AuthPresentationApi::class.java, api)
        apiRegistry.attach(trackerAuthSessionController)
    }

    override fun reset() {

    }

    companion object
}
