/*
 * Collects the objects a library needs during initialization in one mutable holder. Each of the
 * four overridden mapping methods stores one value and returns the same instance, so a registrar
 * can chain them, e.g. create(app).mapItem(info).mapSession(controller).map(dispatchers). The
 * service fields below are assigned directly.
 */
package component

import android.app.Application
import android.content.Context
import app.auth0.Auth0Api
import app.callback.ErrorView
import app.coroutines.AppCoroutineDispatchers
import app.device2.ConfigApi
import app.network.cookies.ClearableCookieJar
import app.player.api.PlayerApi2
import app.session.state.AppInfoProvider
import app.session.state.ResponseMapper
import app.session.state.SessionMapper
import app.startup2.ApplicationFactory
import app.ui.compat.ResourceDelegateProvider
import common.CommonApi
import no.tv2.android.lib.data.sumo.products.ProductsService
import no.tv2.android.lib.data.sumo.profiles.ProfilesService
import no.tv2.android.lib.data.sumo.user.UserService
import serialization2.Codec
import session3.ViewingSessionController

/**
 * What a library starts from: the registrar fills in the application, app info, viewing session
 * and dispatchers through the setters; the library sets the services it looks up itself. A field
 * read before it is set throws.
 */
class CommonApiImpl :
    CommonApi,
    ApplicationFactory<CommonApiImpl>,
    SessionMapper<CommonApiImpl>,
    ResponseMapper<CommonApiImpl> {

    /**
     * create stores the Application itself here. mapItem, mapSession and map fill the next three
     * fields.
     */
    lateinit var context: Context
    lateinit var appInfoProvider: AppInfoProvider
    /**
     * This is nullable rather than lateinit, so reading it before mapSession runs gives null
     * instead of throwing.
     */
    var viewingSession: ViewingSessionController? = null
    lateinit var dispatchers: AppCoroutineDispatchers

    lateinit var profilesService: ProfilesService
    lateinit var productsService: ProductsService
    lateinit var userService: UserService
    lateinit var cookieJar: ClearableCookieJar
    lateinit var codec: Codec
    lateinit var configApi: ConfigApi
    lateinit var playerApi: PlayerApi2
    lateinit var auth0Api: Auth0Api
    /**
     * This is also nullable, so it reads as null until something assigns it.
     */
    var errorView: ErrorView? = null
    lateinit var resourceDelegateProvider: ResourceDelegateProvider

    override fun create(application: Application): CommonApiImpl {
        // A repeated call overwrites the earlier value, and nothing checks for a second call.
        context = application
        return this
    }

    override fun mapItem(appInfoProvider: AppInfoProvider): CommonApiImpl {
        this.appInfoProvider = appInfoProvider
        return this
    }

    override fun mapSession(controller: ViewingSessionController): CommonApiImpl {
        viewingSession = controller
        return this
    }

    override fun map(dispatchers: AppCoroutineDispatchers): CommonApiImpl {
        this.dispatchers = dispatchers
        return this
    }
}
