/*
 * Wires the Sumo feature as a Library: initialize collects services from the LibraryManager into a
 * SumoServiceBuilder, passes required builder fields to BundleUtils.checkBuilderRequirement, wraps
 * each value in a ContextProvider, and composes provider factories into four builders
 * (ContentMapper, ViewModelFactory, DetailFactory, SectionFactory). These are joined into one
 * DownloadFactoryRegistry, kept in component and put into the registry under SumoComponent.
 * initialize depends on attachCommonApi to supply the builder fields it never sets itself, and on
 * the required APIs already being in the registry.
 */
package app.sumo

import android.content.Context
import app.asset.resolver.LiveSlotsTrackingUseCaseFactory as AssetCache
import app.asset.resolver.EpgAirTimeUseCaseFactory as AssetCacheFactory
import app.asset.resolver.PlaybackItemsParseUseCaseFactory as AssetLoader
import app.asset.resolver.AssetFetchUseCaseFactory as AssetRepository
import app.asset.resolver.ParentalControlRequirementUseCaseFactory as AssetRequestFactory
import app.asset.resolver.PlaybackRequestUseCaseFactory as AssetResolver
import app.asset.resolver.NetworkStateUseCaseFactory as AssetRoutingPolicy
import app.auth.PinScreen
import app.auth.PinScreenListener
import app.auth2.AuthHost
import app.auth2.AuthRouter
import app.tv2play.Tv2PlayApi as BackendApi
import app.tv2play.Tv2PlayRequestLibrary as BackendLibrary
import app.context2.ContextProviderFactory
import app.coroutines.AppCoroutineDispatchers
import data.sumo.builder.SumoServiceBuilder
import app.device2.ApiPlugin
import app.device2.ConfigApi
import app.di.feature.AuthRequirementFactory as AccountConfigProvider
import app.di.feature.UserDependencyProviderFactory as AccountConfigProviderFactory
import app.di.feature.ProcessResolvingConfigFactory as AccountProvider
import app.di.feature.ProcessRetrievingStartPositionProviderFactory as AccountProviderFactory
import app.di.feature.LiveSlotsResolverFactory as AssetCacheProvider
import app.di.feature.PlaybackProviderFactory as AssetCacheProviderFactory
import app.di.feature.DownloadInfoResolverFactory as AssetLoaderProvider
import app.di.feature.ProcessRetrievingPlaybackProviderFactory as AssetLoaderProviderFactory
import app.di.feature.ProcessRetrievingAssetInfoFactory as AssetRepositoryProvider
import app.di.feature.ProviderRequirementBindingFactory as AssetRepositoryProviderFactory
import app.di.feature.ParentalControlRequirementFactory as AssetRequestProvider
import app.di.feature.SubscriptionDependencyProviderFactory as AssetRequestProviderFactory
import app.di.feature.ProcessCheckingPlaybackResponseFactory as AssetRoutingProvider
import app.di.feature.PlayerConfigProviderFactory as AssetRoutingProviderFactory
import app.di.feature.ProcessRetrievingStartPositionFactory as CacheFactoryProvider
import app.di.feature.PlaybackItemsProviderFactory as CacheFactoryProviderFactory
import app.di.feature.StreamIdUpdatesRequirementFactory as CardProvider
import app.di.feature.ProcessRetrievingDownloadProviderFactory as CardProviderFactory
import app.di.feature.ProcessRetrievingPlaybackFactory as ContentResolverProvider
import app.di.feature.SessionDependencyProviderFactory as ContentResolverProviderFactory
import app.di.feature.ProcessRetrievingDownloadFactory as DetailResolverProvider
import app.di.feature.ContentDependencyProviderFactory as DetailResolverProviderFactory
import app.di.feature.ConfigDependencyProviderFactory as HomeProviderFactory
import app.di.feature.ConfigProcessProviderFactory as HubPartialProviderFactory
import app.di.feature.AssetInfoProviderFactory as HubProviderFactory
import app.di.feature.DataSourceRequirementFactory as PinScreenProvider
import app.di.feature.ResolvingProviderFactory as PinScreenProviderFactory
import app.di.feature.ProcessBuildingPlaybackRequestFactory as SessionInfoProvider
import app.di.feature.ExternalDataSourceProviderFactory as SessionInfoProviderFactory
import app.di.feature.ProcessRetrievingBasicPlaybackFactory as ViewModelResolverProvider
import app.di.feature.ProviderBindingRequirementFactory as ViewModelResolverProviderFactory
import app.download.DownloadFactoryRegistry
import app.factory4.HomeFactory as ContentMapper
import app.factory4.DetailFactory
import app.factory4.SectionFactory
import app.factory4.ViewModelFactory
import app.feature.AccountService
import app.feature.ServiceRegistrar
import app.libraries.Library
import app.libraries.LibraryDependency
import app.libraries.LibraryManager
import app.libraries.RequestConfigurationContract
import app.player.api.PlayerApi2
import app.player.api.PlayerModule
import app.session.state.AppInfoProvider
import checks.BundleUtils
import common.CommonApi as ServiceBuilder
import di.ContextProvider
import network2.NetworkComponent
import network2.NetworkModule
import no.tv2.android.lib.data.sumo.base.ContentService
import no.tv2.android.lib.data.sumo.playback.PlayService
import no.tv2.android.lib.data.sumo.user.UserService
import serialization2.Codec
import session3.ViewingSessionController

class SumoApiModule : Library {
    /**
     * Names seven Library classes; ApiPlugin, PlayerModule and ServiceRegistrar appear again as
     * LibraryDependency entries below, while AuthHost, PinScreenListener, NetworkModule and
     * BackendLibrary appear only here.
     */
    override fun getDependencyClasses(): Set<Class<out Library>> = setOf(
        ServiceRegistrar::class.java,
        ApiPlugin::class.java,
        PlayerModule::class.java,
        AuthHost::class.java,
        PinScreenListener::class.java,
        NetworkModule::class.java,
        BackendLibrary::class.java,
    )

    /**
     * The expression body builds a new list on each call, so a caller that edits the returned list
     * does not change what the next call returns.
     */
    override fun getLibraryDependencies(): MutableList<LibraryDependency> = mutableListOf(
        LibraryDependency(ApiPlugin::class.java),
        LibraryDependency(PlayerModule::class.java),
        LibraryDependency(ServiceRegistrar::class.java),
    )

    /**
     * Does nothing: component and the registry entry made by initialize are left as they are.
     */
    override fun reset(){}

    override fun initialize(apiRegistry: LibraryManager, requestConfiguration: RequestConfigurationContract?, attachCommonApi: (ServiceBuilder) -> Unit) {
        val builder = SumoServiceBuilder()
        // The callback runs before anything is read, because context, config,
        // viewingSessionController and dispatchers are never assigned in this method yet are
        // checked below; attachCommonApi is where they must be filled in.
        attachCommonApi(builder)

        // find serves the APIs this module needs: the cast to a non-null type throws if the lookup
        // gives null or an object of another type, so a missing backend API stops initialize here,
        // before any check runs.
        val sumoServices = (apiRegistry.find(BackendApi::class.java) as BackendApi).getService()
        builder.contentService = sumoServices.getContent()
        builder.playService = sumoServices.getPlayService()
        builder.userService = sumoServices.getUserService()

        // Only the JSON parser of the NetworkComponent is taken here, as the codec; the component
        // itself is fetched again below for builder.networkComponent.
        val serializationModule = (apiRegistry.find(NetworkComponent::class.java) as NetworkComponent).getJsonParser()
        builder.codec = serializationModule
        val configModule = apiRegistry.find(ConfigApi::class.java) as ConfigApi
        builder.configApi = configModule
        val coroutineModule = apiRegistry.find(PlayerApi2::class.java) as PlayerApi2
        builder.playerApi = coroutineModule
        val networkModule = apiRegistry.find(NetworkComponent::class.java) as NetworkComponent
        builder.networkComponent = networkModule
        // Optional APIs: may be absent from the registry
        val applicationScopeModule = apiRegistry.get(AuthRouter::class.java) as AuthRouter?
        builder.authRouter = applicationScopeModule
        // The nullable cast yields null when no PinScreen is registered, but still throws if an
        // object of another type is returned.
        val configurationModule = apiRegistry.get(PinScreen::class.java) as PinScreen?
        builder.pinScreen = configurationModule
        // Unlike the two optional lookups just above, AccountService is required and read through
        // find.
        val userModule = apiRegistry.find(AccountService::class.java) as AccountService
        builder.accountService = userModule

        // Every builder field the graph below reads is checked here except authRouter and
        // pinScreen, which may stay null.
        BundleUtils.checkBuilderRequirement(Context::class.java, builder.context)
        BundleUtils.checkBuilderRequirement(AppInfoProvider::class.java, builder.config)
        BundleUtils.checkBuilderRequirement(ViewingSessionController::class.java, builder.viewingSessionController)
        BundleUtils.checkBuilderRequirement(AppCoroutineDispatchers::class.java, builder.dispatchers)

        BundleUtils.checkBuilderRequirement(ConfigApi::class.java, builder.configApi)
        BundleUtils.checkBuilderRequirement(PlayerApi2::class.java, builder.playerApi)
        BundleUtils.checkBuilderRequirement(AccountService::class.java, builder.accountService)

        BundleUtils.checkBuilderRequirement(ContentService::class.java, builder.contentService)
        BundleUtils.checkBuilderRequirement(UserService::class.java, builder.userService)
        BundleUtils.checkBuilderRequirement(PlayService::class.java, builder.playService)
        BundleUtils.checkBuilderRequirement(NetworkComponent::class.java, builder.networkComponent)
        BundleUtils.checkBuilderRequirement(Codec::class.java, builder.codec)

        // Fields are copied into locals only after the checks; authRouter and pinScreen keep
        // nullable types and are the only ones later wrapped with ContextProvider.createNullable.
        val context = builder.context
        val config = builder.config
        val dispatchers = builder.dispatchers
        val configApi = builder.configApi
        val playerApi = builder.playerApi
        val accountService = builder.accountService
        val authRouter = builder.authRouter
        val pinScreen = builder.pinScreen
        val contentService = builder.contentService
        val userService = builder.userService
        val playService = builder.playService
        val codec = builder.codec

        // Factories are built once and shared between the component's parts
        val authRouterFactory = ContextProvider.createNullable(authRouter)
        // This single instance feeds AssetRepository, AssetCache and AssetCacheFactory, so all
        // three read content through the same provider.
        val contentServiceFactory = ContextProvider.create(contentService)
        // Shared by AssetRepository and AssetRequestFactory.
        val dispatchersFactory = ContextProvider.create(dispatchers)
        val assetRepositoryFactory = AssetRepositoryProviderFactory(
            AssetRepositoryProvider(AssetRepository(contentServiceFactory, dispatchersFactory))
        )
        // Shared by AccountProvider, AccountConfigProvider and SessionInfoProvider.
        val accountServiceFactory = ContextProvider.create(accountService)
        val accountFactory = AccountProviderFactory(AccountProvider(accountServiceFactory))
        // Unlike the other values, context gets a ContextProviderFactory layer over its
        // ContextProvider; this wrapped form is what AssetResolver and SessionInfoProvider
        // receive.
        val contextFactory = ContextProviderFactory(ContextProvider.create(context))
        val configFactory = ContextProvider.create(config)
        val playServiceFactory = ContextProvider.create(playService)
        val codecFactory = ContextProvider.create(codec)
        val configApiFactory = ContextProvider.create(configApi)
        // One AssetResolver is reused by ContentResolverProvider, AssetLoader,
        // ViewModelResolverProvider and DetailResolverProvider, so the content, view-model and
        // detail paths all resolve through the same object.
        val assetResolver = AssetResolver(contextFactory, configFactory, playServiceFactory, codecFactory, configApiFactory)
        val contentResolverFactory = ContentResolverProviderFactory(ContentResolverProvider(assetResolver))
        // playerApi reaches the graph only through this policy, which in turn is used only by
        // AssetRoutingProvider.
        val routingPolicy = AssetRoutingPolicy(ContextProvider.create(playerApi))
        // Used twice: inside AssetRoutingProvider here and, further down, in AssetLoaderProvider
        // for DetailFactory.
        val assetLoader = AssetLoader(configApiFactory, assetResolver)
        // assetRoutingFactory and assetRepositoryFactory are the only factories passed to all four
        // builders below.
        val assetRoutingFactory = AssetRoutingProviderFactory(AssetRoutingProvider(routingPolicy, assetLoader))
        val assetRequestFactory = AssetRequestProviderFactory(
            AssetRequestProvider(AssetRequestFactory(ContextProvider.create(userService), dispatchersFactory))
        )
        // These three take no inputs; homeFactory goes to ContentMapper and DetailFactory, the two
        // hub factories only to ContentMapper.
        val homeFactory = HomeProviderFactory()
        val hubFactory = HubProviderFactory()
        val hubPartialFactory = HubPartialProviderFactory()
        val assetCacheFactory = AssetCacheProviderFactory(AssetCacheProvider(AssetCache(contentServiceFactory)))
        val cacheFactoryFactory = CacheFactoryProviderFactory(CacheFactoryProvider(AssetCacheFactory(contentServiceFactory)))
        val accountConfigFactory = AccountConfigProviderFactory(AccountConfigProvider(accountServiceFactory))
        val cardFactory = CardProviderFactory(CardProvider())
        // pinScreen may be null, so it goes through createNullable; the result reaches
        // ContentMapper and ViewModelFactory.
        val pinScreenFactory = PinScreenProviderFactory(PinScreenProvider(ContextProvider.createNullable(pinScreen)))
        // Combines the account, context, config and configApi providers; used only by
        // ContentMapper.
        val sessionInfoFactory = SessionInfoProviderFactory(
            SessionInfoProvider(accountServiceFactory, contextFactory, configFactory, configApiFactory)
        )

        // Arguments are positional and must follow ContentMapper's constructor order: fifteen
        // shared factories, then a new app.di11.CacheModule.
        val contentMapper = ContentMapper(
            authRouterFactory,
            assetRepositoryFactory,
            accountFactory,
            contentResolverFactory,
            assetRoutingFactory,
            assetRequestFactory,
            homeFactory,
            hubFactory,
            hubPartialFactory,
            assetCacheFactory,
            cacheFactoryFactory,
            accountConfigFactory,
            cardFactory,
            pinScreenFactory,
            sessionInfoFactory,
            app.di11.CacheModule()
        )

        // The view-model path gets its own ViewModelResolverProvider wrapper over the shared
        // assetResolver, plus a new app.di11.ViewModelModule.
        val viewModelFactory = ViewModelFactory(
            assetRepositoryFactory,
            ViewModelResolverProviderFactory(ViewModelResolverProvider(assetResolver)),
            assetRoutingFactory,
            pinScreenFactory,
            assetCacheFactory,
            accountFactory,
            app.di11.ViewModelModule()
        )

        // Used only by DetailFactory and SectionFactory.
        val detailResolverFactory = DetailResolverProviderFactory(DetailResolverProvider(assetResolver))
        val assetLoaderFactory = AssetLoaderProviderFactory(AssetLoaderProvider(assetLoader))

        // app.di11.NetworkModule is written fully qualified because network2.NetworkModule is
        // imported under the same simple name.
        val detailFactory = DetailFactory(
            accountFactory,
            assetRepositoryFactory,
            homeFactory,
            assetRequestFactory,
            detailResolverFactory,
            assetRoutingFactory,
            assetLoaderFactory,
            assetCacheFactory,
            cacheFactoryFactory,
            app.di11.NetworkModule()
        )

        // app.player.api.PlayerModule is imported, so app.di11.PlayerModule must be qualified
        // here.
        val sectionFactory = SectionFactory(
            assetRepositoryFactory,
            detailResolverFactory,
            assetRoutingFactory,
            app.di11.PlayerModule()
        )

        // The same instance is stored in component and registered, so both refer to one object.
        val sumoComponent = DownloadFactoryRegistry(contentMapper, viewModelFactory, detailFactory, sectionFactory)
        component = sumoComponent

        // Registered under the SumoComponent interface so lookups by that class find it; this
        // happens last, only after every builder above was created without throwing.
        apiRegistry.put(SumoComponent::class.java, sumoComponent)
    }

    /**
     * Null until initialize reaches its end; it is set just before the registry entry, and reset
     * does not clear it.
     */
    var component: SumoComponent? = null

}
