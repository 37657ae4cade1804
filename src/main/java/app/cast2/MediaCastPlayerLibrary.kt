/*
 * Sets up the cast player library. initialize casts the request configuration to MediaCastExtra
 * and gathers collaborators from the LibraryManager into an AppInitializer. It then runs the
 * caller's callback, passes each required field to w0_2.B, and builds an AppComponent from the
 * fields. The component is kept in the companion, and the CastApi and CastController it yields are
 * registered back with the LibraryManager.
 */
package app.cast2

import android.content.Context
import analytics2.AnalyticsListener
import analytics2.AnalyticsTracker
import app.auth2.AuthHost
import app.coroutines.AppCoroutineDispatchers
import app.feature.AccountService
import app.feature.ServiceRegistrar
import app.libraries.Library
import app.libraries.LibraryDependency
import app.libraries.LibraryException
import app.libraries.LibraryManager
import app.libraries.RequestConfigurationContract
import app.repository.CastController
import app.session.state.AppInfoProvider
import app.startup.AppComponent
import app.startup.AppInitializer
import app.startup.CastComponentHolder
import app.glide.TvLibraryUtils.Companion.setOfArgs
import lb.w0_2
import common.CommonApi
import media.playback.events.PlayerHost
import media.playback.events.PlayerSession
import network2.NetworkComponent
import network2.NetworkModule
import app.castdi.CastModule
import serialization2.Codec
import session3.ViewingSessionController

class MediaCastPlayerLibrary : AuthHost {
    /**
     * Returns an empty list; the four required library classes come from getDependencyClasses.
     */
    override fun getLibraryDependencies(): List<LibraryDependency>
        = emptyList()

    companion object {
        // Shared by all instances; null until an initialize call reaches the assignment, and
        // replaced by each later call.
        var component: CastComponentHolder? = null
    }

    /**
     * Reading either before initialize assigns it throws UninitializedPropertyAccessException.
     */
    private lateinit var api: CastApi
    private lateinit var controller: CastController

    override fun getDependencyClasses(): Set<Class<out Library>>
        = setOfArgs(
                ServiceRegistrar::class.java,
                PlayerSession::class.java,
                AnalyticsListener::class.java,
                NetworkModule::class.java
        )

    override fun initialize(
        apiRegistry: LibraryManager,
        config: RequestConfigurationContract?,
        attachCommonApi: (CommonApi) -> Unit
    ) {
        val args: MediaCastExtra? = config as? MediaCastExtra
        // castAppId is a non-null String, so this is true only when config is not a
        // MediaCastExtra; a null config, for example, gives a null args and throws.
        if (args?.castAppId == null) {
            throw LibraryException("The `MediaCastPlayerLibrary` requires an `MediaCastExtra`.")
        }
        val initializer = AppInitializer()
        initializer.playerHost = apiRegistry.find<PlayerHost>(PlayerHost::class.java)
        initializer.analyticsTracker = apiRegistry.get<AnalyticsTracker>(AnalyticsTracker::class.java)
        // Cannot fail here, since the check above already proved config is a MediaCastExtra.
        initializer.mediaCastExtra = config as MediaCastExtra
        initializer.accountService = apiRegistry.find<AccountService>(AccountService::class.java)
        // The codec is the JSON parser of the NetworkComponent found in the registry.
        initializer.codec = (apiRegistry.find<NetworkComponent>(NetworkComponent::class.java)).getJsonParser()
        // context, appInfo, sessionController and dispatchers are not set above. The checks
        // below rely on this call filling them.
        attachCommonApi(initializer)

        // The analytics tracker is optional, so it is not checked here
        w0_2.B(Context::class.java, initializer.context)
        w0_2.B(AppInfoProvider::class.java, initializer.appInfo)
        w0_2.B(ViewingSessionController::class.java, initializer.sessionController)
        w0_2.B(AppCoroutineDispatchers::class.java, initializer.dispatchers)
        w0_2.B(PlayerHost::class.java, initializer.playerHost)
        w0_2.B(MediaCastExtra::class.java, initializer.mediaCastExtra)
        w0_2.B(AccountService::class.java, initializer.accountService)
        w0_2.B(Codec::class.java, initializer.codec)

        // Built only after every required field passes the checks. analyticsTracker is passed
        // unchecked.
        val appComponent = AppComponent(
                CastModule(),
                initializer.context,
                initializer.playerHost,
                initializer.analyticsTracker,
                initializer.mediaCastExtra,
                initializer.accountService,
                initializer.codec
        )
        // Stored before castApi and castController are read, so it stays set even if either get
        // call throws.
        component = appComponent
        api = appComponent.castApi.get()
        // Unchecked cast that throws ClassCastException if castController yields another type.
        controller = appComponent.castController.get() as CastController

        // Registered under the CastApi interface key, not the concrete class that castApi yields.
        apiRegistry.put(CastApi::class.java, api)
        apiRegistry.attach(controller)
    }

    /**
     * Does nothing, so component, api and controller keep their values after a reset.
     */
    override fun reset() = Unit
}
