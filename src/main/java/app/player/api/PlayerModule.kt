/*
 * Registers the player feature with the library system. initialize gives a new common API holder
 * to the supplied callback and requires its context, app info and viewing session to be present.
 * It then wraps the context and session in providers and builds a factory provider that yields a
 * NetworkStatus. That NetworkStatus feeds the PlayerApi2 implementation and is also attached to
 * the registry. initialize must run before either lateinit field is read, and reset does nothing.
 */
package app.player.api

import android.content.Context
import component.CommonApiImpl as CommonApiHolder
import app.libraries.Library
import app.libraries.LibraryDependency
import app.libraries.LibraryManager
import app.libraries.RequestConfigurationContract
import app.module.context.ContextAndConfigFactory
import app.module.context.ContextFactory
import app.module.context.NetworkStatus
import app.module.context.NetworkTypeProvider
import app.session.state.AppInfoProvider
import common.CommonApi
import di.ContextProvider
import di.ProviderUtils
import util.BundleUtils
import session3.ViewingSessionController

class PlayerModule : Library {

    private lateinit var api: PlayerApi2
    private lateinit var networkController: NetworkStatus

    constructor() {
    }

    override fun getDependencyClasses(): Set<Class<out Library>> = emptySet()

    override fun getLibraryDependencies(): List<LibraryDependency> = emptyList()

    override fun initialize(apiRegistry: LibraryManager, config: RequestConfigurationContract?, attachCommonApi: (CommonApi) -> Unit) {
        val context = CommonApiHolder()
        // The callback receives the new holder before the requirement checks below read its
        // fields.
        attachCommonApi(context)
        BundleUtils.checkRequirement(Context::class.java, context.context)
        BundleUtils.checkRequirement(AppInfoProvider::class.java, context.appInfoProvider)
        BundleUtils.checkRequirement(ViewingSessionController::class.java, context.viewingSession)

        val plugin = context.context
        val controller = context.viewingSession

        // The network controller provider is shared by the API and the registry attachment
        val plugin1 = ContextProvider.create(plugin)
        val controllerInstance = ContextProvider.create(controller)
        val b = ProviderUtils.provider(ContextAndConfigFactory(plugin1, controllerInstance))
        val feature = ContextFactory(plugin1)
        // b.get() is called here and again on the next line; whether both calls return one
        // instance depends on ProviderUtils.provider.
        api = NetworkTypeProvider(b.get() as NetworkStatus, ProviderUtils.lazy(feature))
        networkController = b.get() as NetworkStatus

        // Registration happens only after both lateinit fields are assigned.
        apiRegistry.put<PlayerApi2>(PlayerApi2::class.java, api)
        apiRegistry.attach(networkController)
    }

    override fun reset() {
    }

    companion object Companion
}
