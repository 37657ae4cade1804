/*
 * Acts as a Library that, on initialize, assembles the config stack and publishes it to the
 * library registry. It fills an AppComponentBuilder from the common-API hook, the Tv2PlayApi auth
 * domains and the NetworkComponent JSON parser. It then builds a ConfigRepository from remote and
 * local sources, a parser, a manual override and a feature point. Finally it registers a
 * ConfigControllerAdapter under ConfigApi and attaches the controller.
 */
package app.device2

import android.content.Context
import app.bundle.BundleUtils
import common.CommonApi as CommonApiBuilder
import app.coroutines.AppCoroutineDispatchers
import app.config4.ConfigController
import app.config4.ConfigControllerAdapter
import app.config4.ConfigParser
import app.config4.ConfigRepository
import app.config4.LocalConfigSource
import app.config4.PpidConfig
import app.config4.RemoteConfigSource
import app.context2.ContextProviderFactory
import app.di14.AppComponentBuilder
import app.di14.BoundProvider
import app.libraries.Library
import app.libraries.LibraryDependency
import app.libraries.LibraryManager
import app.libraries.RequestConfigurationContract
import app.util2.StringPredicate as PlaybackApi
import app.session.state.AppInfoProvider
import app.tv2play.Tv2PlayApi
import app.tv2play.Tv2PlayRequestLibrary
import session3.ViewingSessionController
import di.ContextProvider
import di.ProviderUtils
import di.providers.BoundProviderWrapper
import di.providers.ContextBoundProvider
import network2.NetworkComponent
import serialization2.Codec

class ApiPlugin : Library {
    /**
     * Set only by initialize; reading this or api earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var controller: ConfigController
    lateinit var api: ConfigApi

    /**
     * Declares Tv2PlayRequestLibrary as its only dependency class.
     */
    override fun getDependencyClasses(): Set<Class<out Library>> = setOf(Tv2PlayRequestLibrary::class.java)

    override fun getLibraryDependencies(): List<LibraryDependency> = emptyList()

    override fun reset() {
    }

    override fun initialize(
        apiRegistry: LibraryManager,
        contract: RequestConfigurationContract?,
        attachCommonApi: (CommonApiBuilder) -> Unit
    ) {
        // Only api() and navigation() are set in this chain, so context, component, module, config
        // and dependencies must be filled by attachCommonApi or by the builder itself.
        val b: AppComponentBuilder = AppComponentBuilder()
            .also(attachCommonApi)
            .api(
                apiRegistry.find(Tv2PlayApi::class.java).getAuthDomains()
            )
            .navigation(
                apiRegistry.find(NetworkComponent::class.java).getJsonParser()
            )

        // Every builder requirement has to be set
        BundleUtils.bind(Context::class.java, b.context)
        // Each bind pairs a type with one builder field; go by the field used, since the field
        // names do not match the types.
        BundleUtils.bind(AppInfoProvider::class.java, b.component)
        BundleUtils.bind(ViewingSessionController::class.java, b.module)
        BundleUtils.bind(AppCoroutineDispatchers::class.java, b.config)
        BundleUtils.bind(PlaybackApi::class.java, b.dependencies)
        BundleUtils.bind(Codec::class.java, b.navigation)

        val context = b.context
        // Holds the NetworkComponent JSON parser set through navigation() above.
        val jsonParser = b.navigation
        val contextProvider = ContextProvider.of(b.context)
        val remote = RemoteConfigSource(contextProvider)
        val local = LocalConfigSource(contextProvider)
        // This one instance is shared by the parser and by featurePoint.
        val boundProvider = ContextBoundProvider(contextProvider)
        val parser = ConfigParser(ContextProvider.of(jsonParser), ContextProviderFactory(contextProvider), boundProvider)
        // The manual override wraps the BoundProvider.InstanceHolder singleton, not a new object.
        val manualOverride = ProviderUtils.of(BoundProvider.InstanceHolder.INSTANCE)
        val featurePoint = BoundProviderWrapper(boundProvider)
        val repository: ConfigRepository = ConfigRepository(remote, local, parser, manualOverride, featurePoint)
        val controllerProvider = ProviderUtils.of(repository)

        // The adapter takes the repository from controllerProvider and adds PpidConfig built from
        // the same context.
        api = ConfigControllerAdapter(
            controllerProvider.get(),
            PpidConfig(context)
        )
        // Comes from the same provider as the adapter's first argument, so ConfigRepository must
        // be a ConfigController.
        controller = controllerProvider.get()

        // Bind what is needed in library users
        apiRegistry.put(ConfigApi::class.java, api)
        // The controller is attached directly, separate from the ConfigApi registration above.
        apiRegistry.attach(controller)
    }

    companion object
}
