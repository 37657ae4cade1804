package di

import analytics2.AnalyticsTracker
import android.app.Application
import android.content.Context
import app.feature.AccountService
import app.session.state.AppInfoProvider
import app.session.state.SessionMapper
import app.startup2.ApplicationFactory
import app.ui.compat.ResourceDelegateProvider
import profiles.ProfilesGateway
import session3.ViewingSessionController

/**
 * Collects what the profiles core library is built from: the gateway and the other libraries' APIs
 * set by ProfilesCoreLibrary, the application, app info and session through the common API calls.
 */
class ProfilesComponentBuilder : ApplicationFactory<ProfilesComponentBuilder>, SessionMapper<ProfilesComponentBuilder> {
    var context: Context? = null
    var appInfoProvider: AppInfoProvider? = null
    var viewingSessionController: ViewingSessionController? = null
    var gateway: ProfilesGateway? = null
    var accountService: AccountService? = null
    var resourceProvider: ResourceDelegateProvider? = null
    var analytics: AnalyticsTracker? = null

    override fun create(application: Application): ProfilesComponentBuilder {
        context = application
        return this
    }

    override fun mapItem(appInfoProvider: AppInfoProvider): ProfilesComponentBuilder {
        this.appInfoProvider = appInfoProvider
        return this
    }

    override fun mapSession(controller: ViewingSessionController): ProfilesComponentBuilder {
        viewingSessionController = controller
        return this
    }
}
