package playback.mapping

import android.app.Application
import android.content.Context
import app.auth.PinScreen
import app.coroutines.AppCoroutineDispatchers
import app.device2.ConfigApi
import app.feature.AccountService
import app.player.api.PlayerApi2 as PlayerModuleApi
import app.session.state.AppInfoProvider
import app.session.state.ResponseMapper
import app.session.state.SessionMapper
import app.startup2.ApplicationFactory
import common.CommonApi
import media.playback.events.PlayerHost
import no.tv2.android.lib.data.sumo.base.ContentService
import session3.ViewingSessionController

/**
 * Collects the inputs of the player plugin's component while it initializes. The plugin sets the
 * services it finds in the registry; the application, app info, viewing session and dispatchers
 * are handed in by the common set-up through the builder interfaces.
 */
class PlayerComponentBuilder :
    CommonApi,
    ApplicationFactory<PlayerComponentBuilder>,
    SessionMapper<PlayerComponentBuilder>,
    ResponseMapper<PlayerComponentBuilder> {

    var context: Context? = null
    var appInfoProvider: AppInfoProvider? = null
    var viewingSessionController: ViewingSessionController? = null
    var dispatchers: AppCoroutineDispatchers? = null
    var playerHost: PlayerHost? = null
    var accountService: AccountService? = null
    var configApi: ConfigApi? = null
    var playerModuleApi: PlayerModuleApi? = null
    var contentService: ContentService? = null
    var pinScreen: PinScreen? = null

    override fun create(application: Application): PlayerComponentBuilder = apply {
        context = application
    }

    override fun mapItem(appInfoProvider: AppInfoProvider): PlayerComponentBuilder = apply {
        this.appInfoProvider = appInfoProvider
    }

    override fun mapSession(controller: ViewingSessionController): PlayerComponentBuilder = apply {
        viewingSessionController = controller
    }

    override fun map(dispatchers: AppCoroutineDispatchers): PlayerComponentBuilder = apply {
        this.dispatchers = dispatchers
    }
}
