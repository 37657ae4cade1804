/*
 * Every field starts null. Four are set by the builder methods, each of which stores one value and
 * returns this so calls can chain; the rest are assigned directly. Calls can come in any order,
 * and a repeated call overwrites the earlier value, so readers of the fields must handle any input
 * that is still null.
 */
package app.player.di

import android.app.Application
import android.content.Context
import app.auth.PinScreen
import app.coroutines.AppCoroutineDispatchers
import app.device2.ConfigApi
import app.domain.api.StreamProvider
import app.playback7.StreamSource
import app.session.state.AppInfoProvider
import app.session.state.ResponseMapper
import app.session.state.SessionMapper
import app.startup2.ApplicationFactory
import common.CommonApi
import kotlinx.coroutines.CoroutineExceptionHandler
import network2.NetworkComponent
import player.di.PlayerComponent
import app.player.api.PlayerApi2
import session3.ViewingSessionController

/**
 * Collects the inputs of the ExoPlayer component while its library initializes. The player
 * library sets the services it finds in the registry; the application, app info, viewing session
 * and dispatchers are handed in by the common set-up through the builder interfaces.
 */
class PlayerComponentBuilder :
    CommonApi,
    ApplicationFactory<PlayerComponentBuilder>,
    SessionMapper<PlayerComponentBuilder>,
    ResponseMapper<PlayerComponentBuilder> {

    var applicationContext: Context? = null
    /**
     * Set only by mapItem.
     */
    var dataSourceFactory: AppInfoProvider? = null
    /**
     * Set only by mapSession.
     */
    var trackSelectorFactory: ViewingSessionController? = null
    var coroutineDispatchers: AppCoroutineDispatchers? = null
    /**
     * This field and the ones below it have no builder method here; they are assigned through
     * their property setters.
     */
    var exceptionHandler: CoroutineExceptionHandler? = null
    var contentStore: StreamSource? = null
    var playbackOptions: Set<Any>? = null
    var adsLoader: ConfigApi? = null
    var networkInterceptor: PlayerApi2? = null
    var pricingProvider: NetworkComponent? = null
    var analyticsConfig: PinScreen? = null
    var licenseProvider: PlayerComponent? = null
    var sessionStore: StreamProvider? = null

    /**
     * Stored as a plain Context, so readers of the field lose the Application type.
     */
    override fun create(application: Application): PlayerComponentBuilder = apply {
        applicationContext = application
    }

    override fun mapItem(appInfoProvider: AppInfoProvider): PlayerComponentBuilder = apply {
        dataSourceFactory = appInfoProvider
    }

    override fun mapSession(controller: ViewingSessionController): PlayerComponentBuilder = apply {
        trackSelectorFactory = controller
    }

    override fun map(dispatchers: AppCoroutineDispatchers): PlayerComponentBuilder = apply {
        coroutineDispatchers = dispatchers
    }
}
