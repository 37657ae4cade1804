/*
 * Wires up the account feature when the library manager initializes it. It fills a CommonApiImpl
 * with services taken from other registered libraries and registers those values by class in
 * BundleUtils. It then composes provider factories into a graph and resolves four roots from it at
 * the end. The resolved account service is published in the registry under AccountService, and the
 * user, profiles and session lifecycle controllers are attached. All four fields are lateinit and
 * are written only in initialize, so reading any of them before it runs throws.
 */
package app.feature

import android.content.Context
import account.user.ProductRepositoryFactory
import account.user.UserSessionFactory as ProfileFactory
import account.user.UserRepositoryFactory as UserDataFactory
import account.user.UserStateFactory as UserInfoFactory
import account.user.UserDataFactory as UserProfileFactory
import account.user.UserProfileFactory as UserRepositoryFactory
import account.user.ProfileFactory as UserSessionFactory
import account.user.UserSettingsFactory
import account.user.UserInfoFactory as UserStateFactory
import app.auth0.Auth0Api
import app.auth0.Auth0ExtensionLibrary
import app.tv2play.Tv2PlayApi as BackendApi
import app.tv2play.Tv2PlayRequestLibrary as BackendLibrary
import cache.ContextFactory
import cache.ServiceFactory
import cache.StoreFactory
import app.callback.ErrorView
import app.callback.ErrorViewContract
import app.coroutines.AppCoroutineDispatchers
import app.device2.ApiPlugin
import app.device2.ConfigApi
import app.di.factories2.CompositeFactory
import app.di.factories2.InfoFactory
import app.di.factories2.WrappedFactory
import app.screen.ScreenFactory as ServicesFactory
import app.libraries.Library
import app.libraries.LibraryDependency
import app.libraries.LibraryManager
import app.libraries.RequestConfigurationContract
import app.network.cookies.ClearableCookieJar
import app.player.api.PlayerApi2
import app.player.api.PlayerModule
import app.di.services.ServicesFactory as ScreenFactory
import app.session.state.AppInfoProvider
import app.ui.compat.ResourceDelegateProvider
import app.user.SessionStateProviderFactory as ManagerProviderFactory
import app.user.ProfilesController
import app.user.SessionLifecycle
import app.user.SessionManagerProvider
import app.user.ManagerProviderFactory as SessionStateProviderFactory
import app.user.UserController
import logout.UserSessionCleanerFactory as ConsentUseCase
import auth.usecases.ViewingSessionIdGeneratorFactory as DeviceUseCase
import auth.usecases.LoginUseCase
import auth.usecases.ProfileUseCase
import auth.usecases.SessionUseCase
import auth.usecases.StateUseCase
import auth.usecases.UserUseCase
import common.CommonApi
import app.di14.BoundProvider as ClockProvider
import component.CommonApiImpl
import dagger.internal.DelegateFactory
import di.ProviderUtils as DoubleCheck
import di.ContextProvider as InstanceFactory
import network2.NetworkComponent
import no.tv2.android.lib.data.sumo.products.ProductsService
import no.tv2.android.lib.data.sumo.profiles.ProfilesService
import no.tv2.android.lib.data.sumo.user.UserService
import serialization2.Codec
import util.BundleUtils
import session3.ViewingSessionController

class ServiceRegistrar : Library {
    private lateinit var api: AccountService
    private lateinit var userController: UserController
    private lateinit var profilesController: ProfilesController
    private lateinit var viewingSessionController: SessionLifecycle

    @Suppress("DuplicatedCode")
    override fun initialize(
        apiRegistry: LibraryManager,
        requestConfiguration: RequestConfigurationContract?,
        attachCommonApi: (CommonApi) -> Unit
    ) {
        // Created here and handed to attachCommonApi before any of the fields below are assigned.
        val commonApi = CommonApiImpl()
        attachCommonApi(commonApi)
        val backendApi = apiRegistry.find(BackendApi::class.java)
        commonApi.apply {
            profilesService = backendApi.getService().getProfilesService()
            productsService = backendApi.getService().getProductsService()
            userService = backendApi.getService().getUserService()
        }
        commonApi.apply {
            // The network component supplies both the cookie jar, from getUrlConfig, and the JSON
            // codec, from getJsonParser.
            apiRegistry.find(NetworkComponent::class.java).also {
                cookieJar = it.getUrlConfig()
                codec = it.getJsonParser()
            }
            configApi = apiRegistry.find(ConfigApi::class.java)
            playerApi = apiRegistry.find(PlayerApi2::class.java)
            auth0Api = apiRegistry.find(Auth0Api::class.java)
            // Only errorView is read with get instead of find. It is also the only value later
            // wrapped with createNullable and the only one not put into BundleUtils.
            errorView = apiRegistry.get(ErrorView::class.java)
            resourceDelegateProvider = apiRegistry.find(ResourceDelegateProvider::class.java)
        }
        // Registers thirteen values by their class. This must run after the two apply blocks above
        // so that it stores the assigned values. context, appInfoProvider, viewingSession and
        // dispatchers are not assigned in this method, so they are stored as commonApi already
        // holds them.
        BundleUtils.put(Context::class.java, commonApi.context)
        BundleUtils.put(AppInfoProvider::class.java, commonApi.appInfoProvider)
        BundleUtils.put(ViewingSessionController::class.java, commonApi.viewingSession)
        BundleUtils.put(AppCoroutineDispatchers::class.java, commonApi.dispatchers)
        BundleUtils.put(ConfigApi::class.java, commonApi.configApi)
        BundleUtils.put(PlayerApi2::class.java, commonApi.playerApi)
        BundleUtils.put(ProfilesService::class.java, commonApi.profilesService)
        BundleUtils.put(ProductsService::class.java, commonApi.productsService)
        BundleUtils.put(UserService::class.java, commonApi.userService)
        BundleUtils.put(ClearableCookieJar::class.java, commonApi.cookieJar)
        BundleUtils.put(Codec::class.java, commonApi.codec)
        BundleUtils.put(Auth0Api::class.java, commonApi.auth0Api)
        BundleUtils.put(ResourceDelegateProvider::class.java, commonApi.resourceDelegateProvider)

        // These locals capture the references at this point, so a later reassignment on commonApi
        // does not reach the graph built below.
        val context = commonApi.context
        val appInfoProvider = commonApi.appInfoProvider
        val viewingSession = commonApi.viewingSession
        val dispatchers = commonApi.dispatchers
        val configApi = commonApi.configApi
        val playerApi = commonApi.playerApi
        val profilesService = commonApi.profilesService
        val productsService = commonApi.productsService
        val userService = commonApi.userService
        val cookieJar = commonApi.cookieJar
        val codec = commonApi.codec
        val auth0Api = commonApi.auth0Api
        val errorView = commonApi.errorView
        val resourceDelegateProvider = commonApi.resourceDelegateProvider

        // Builds the dependency graph of the account feature
        val contextFactory = InstanceFactory.create(context)
        // Local names follow the import aliases, several of which give a class another class's
        // name. For example, UserSessionFactory is account.user.ProfileFactory, ProfileFactory is
        // account.user.UserSessionFactory, ScreenFactory is app.di.services.ServicesFactory and
        // DoubleCheck is di.ProviderUtils.
        val codecFactory = InstanceFactory.create(codec)
        // storeFactory is shared by StateUseCase, ProfileUseCase and the ServicesFactory root.
        val storeFactory = StoreFactory(contextFactory, codecFactory)
        val dispatchersFactory = InstanceFactory.create(dispatchers)
        val stateUseCase = StateUseCase(storeFactory, dispatchersFactory)
        val profilesServiceFactory = InstanceFactory.create(profilesService)
        val resourceDelegateProviderFactory = InstanceFactory.create(resourceDelegateProvider)
        val infoFactory = InfoFactory(resourceDelegateProviderFactory)
        val profileUseCase = ProfileUseCase(profilesServiceFactory, infoFactory, storeFactory, dispatchersFactory)
        val viewingSessionFactory = InstanceFactory.create(viewingSession)
        // One clock provider is shared by the profiles controller factory and the session
        // lifecycle factory.
        val clockProvider = DoubleCheck.provider(ClockProvider.InstanceHolder.INSTANCE)
        // The profiles controller provider also feeds the services and session lifecycle
        // factories, and it is resolved itself at the end.
        val profilesControllerProvider = DoubleCheck.provider(
            ManagerProviderFactory(stateUseCase, profileUseCase, viewingSessionFactory, clockProvider)
        )
        // serviceProvider feeds the user state and user info factories, the session manager and
        // the services root.
        val serviceProvider = DoubleCheck.provider(ServiceFactory(contextFactory, codecFactory))
        val cookieJarFactory = InstanceFactory.create(cookieJar)
        val errorViewFactory = InstanceFactory.createNullable(errorView)
        val userStateFactory = UserStateFactory(serviceProvider, errorViewFactory)
        val userServiceFactory = InstanceFactory.create(userService)
        val compositeFactory = CompositeFactory()
        val userRepositoryFactory = UserRepositoryFactory(userServiceFactory, compositeFactory)
        val productsServiceFactory = InstanceFactory.create(productsService)
        val productRepositoryFactory = ProductRepositoryFactory(productsServiceFactory)
        val userInfoFactory = UserInfoFactory(serviceProvider, userRepositoryFactory, productRepositoryFactory)
        // One wrappedFactory instance is shared by the settings factory and the profile factory.
        val wrappedFactory = WrappedFactory()
        val userSettingsFactory = UserSettingsFactory(userServiceFactory, wrappedFactory)
        val userProfileFactory = UserProfileFactory(userServiceFactory, wrappedFactory)
        val loginUseCase = LoginUseCase()
        val playerApiFactory = InstanceFactory.create(playerApi)
        val contextProvider = DoubleCheck.provider(ContextFactory(contextFactory))
        val auth0ApiFactory = InstanceFactory.create(auth0Api)
        // Starts empty so that the screen factory can receive the user controller provider before
        // the controller exists. The screen provider needs this provider, and the session manager
        // behind it needs the screen provider. Calling get on it before the setDelegate below
        // throws IllegalStateException in Dagger.
        val userControllerProvider = DelegateFactory<UserController>()
        val screenProvider = DoubleCheck.provider(
            ScreenFactory(contextProvider, auth0ApiFactory, userControllerProvider, errorViewFactory)
        )
        // Closes the cycle. This must run once, before any get on userControllerProvider,
        // including the resolutions at the end of this method. Dagger throws if a delegate is set
        // a second time.
        DelegateFactory.setDelegate(
            userControllerProvider,
            DoubleCheck.provider(
                SessionManagerProvider(
                    serviceProvider,
                    cookieJarFactory,
                    userStateFactory,
                    userRepositoryFactory,
                    userInfoFactory,
                    userSettingsFactory,
                    userProfileFactory,
                    loginUseCase,
                    viewingSessionFactory,
                    playerApiFactory,
                    screenProvider,
                    errorViewFactory
                )
            )
        )
        val userDataFactory = UserDataFactory(userServiceFactory)
        // UserUseCase also receives the delegated user controller provider, so it relies on the
        // cycle being closed above.
        val userUseCase = UserUseCase(userServiceFactory, userControllerProvider)
        // userSessionFactory is used by profileFactory, the services root and the session
        // lifecycle factory.
        val userSessionFactory = UserSessionFactory(viewingSessionFactory)
        val configApiFactory = InstanceFactory.create(configApi)
        val profileFactory = ProfileFactory(configApiFactory, userSessionFactory)
        val consentUseCase = ConsentUseCase(userServiceFactory)
        // Root for the account service; it takes both controller providers, the use cases, the
        // store, the screen provider and the Auth0 provider.
        val apiProvider = DoubleCheck.provider(
            ServicesFactory(
                profilesControllerProvider,
                userControllerProvider,
                userDataFactory,
                userUseCase,
                userSessionFactory,
                profileFactory,
                consentUseCase,
                serviceProvider,
                viewingSessionFactory,
                storeFactory,
                screenProvider,
                auth0ApiFactory
            )
        )
        val sessionUseCase = SessionUseCase(userServiceFactory, dispatchersFactory)
        val appInfoProviderFactory = InstanceFactory.create(appInfoProvider)
        val deviceUseCase = DeviceUseCase(appInfoProviderFactory, viewingSessionFactory)
        // Root for the session lifecycle; it takes both controller providers, so its get must also
        // follow setDelegate.
        val sessionLifecycleProvider = DoubleCheck.provider(
            SessionStateProviderFactory(
                userControllerProvider,
                profilesControllerProvider,
                sessionUseCase,
                userSessionFactory,
                deviceUseCase,
                errorViewFactory,
                clockProvider,
                dispatchersFactory
            )
        )
        // Resolves the four roots only after all wiring is done. Each cast throws
        // ClassCastException if its provider yields another type.
        api = apiProvider.get() as AccountService
        userController = userControllerProvider.get() as UserController
        profilesController = profilesControllerProvider.get() as ProfilesController
        viewingSessionController = sessionLifecycleProvider.get() as SessionLifecycle
        // Publishes the account service keyed by the AccountService interface class.
        apiRegistry.put(AccountService::class.java, api)
        // The user and profiles controllers come from the same providers given to the services
        // root, while the session lifecycle controller comes only from its own root.
        apiRegistry.attach(userController, profilesController, viewingSessionController)
    }

    /**
     * Does nothing, so the fields and the published service stay as initialize left them.
     */
    override fun reset() {
    }

    /**
     * Lists five library classes; ApiPlugin and PlayerModule also appear in getLibraryDependencies
     * below.
     */
    override fun getDependencyClasses() = setOf<Class<out Library>>(
        Auth0ExtensionLibrary::class.java,
        ApiPlugin::class.java,
        PlayerModule::class.java,
        BackendLibrary::class.java,
        ErrorViewContract::class.java
    )
    override fun getLibraryDependencies() = listOf(
        LibraryDependency(ApiPlugin::class.java),
        LibraryDependency(PlayerModule::class.java)
    )

    companion object
}
