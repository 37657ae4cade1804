/*
 * Registers the player API as a PlayerModule that declares no library classes or dependencies. On
 * initialize it hands a new ComponentBuilder to the caller's callback and registers four of the
 * builder's values with BundleUtils by class. It then builds an AppComponent from the builder's
 * context and session manager, and stores the resulting ApiModule both in api and in the
 * LibraryManager. reset does nothing.
 */
package app.service

import android.content.Context
import common.CommonApi as CommonApiReceiver
import app.components.AppComponent
import app.components.ComponentBuilder
import app.coroutines.AppCoroutineDispatchers
import app.libraries.Library
import app.libraries.LibraryDependency
import app.libraries.LibraryManager
import app.libraries.RequestConfigurationContract
import app.modules.ApiProvidersModule
import app.session.state.AppInfoProvider
import app.utils.BundleUtils
import session3.ViewingSessionController
import player.di.PlayerModule

class ApiRegistrationModule : PlayerModule {

    override fun getDependencyClasses(): Set<Class<out Library>> {
        return emptySet()
    }

    override fun getLibraryDependencies(): List<LibraryDependency> {
        return emptyList()
    }

    override fun initialize(
        apiRegistry: LibraryManager,
        requestConfiguration: RequestConfigurationContract?,
        attachCommonApi: (CommonApiReceiver) -> Unit
    ) {
        val componentBuilder = ComponentBuilder()

        // The callback receives the builder before any of its values are read below.
        attachCommonApi(componentBuilder)

        BundleUtils.register(Context::class.java, componentBuilder.context)
        BundleUtils.register(AppInfoProvider::class.java, componentBuilder.sessionState)
        BundleUtils.register(ViewingSessionController::class.java, componentBuilder.sessionManager)
        BundleUtils.register(AppCoroutineDispatchers::class.java, componentBuilder.appConfig)

        val builder = AppComponent(
            ApiProvidersModule(),
            componentBuilder.context,
            componentBuilder.sessionManager
        )

        // The same instance is kept in api and stored in the registry under ApiModule.
        api = builder.adsProvider.get()
        apiRegistry.put(ApiModule::class.java, api)
    }

    override fun reset() {
    }

    /**
     * Assigned only in initialize, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var api: ApiModule
}
