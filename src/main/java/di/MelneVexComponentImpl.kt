package di

import analytics2.AnalyticsTracker
import app.feature.AccountService
import app.glide2.ImageLoaderApi
import app.profiles.ui.MelneVexExtras
import app.profiles.ui.MelneVexPreferences
import app.session.state.AppInfoProvider
import app.session.state.SessionMapper
import app.ui.compat.ResourceDelegateProvider
import events.EventApi
import profiles.ProfilesApi
import session3.ViewingSessionController

/**
 * What the profiles screens take from the profiles UI library: its strings, its event bus, the
 * optional analytics tracker and the configuration it was registered with, the profiles and
 * account APIs and the image loader the profile choice needs. The session arrives through the
 * common API call ([mapSession]) while the library initializes.
 */
class MelneVexComponentImpl(
    val stringProvider: ResourceDelegateProvider,
    val eventApi: EventApi,
    val analyticsTracker: AnalyticsTracker?,
    val extras: MelneVexExtras,
    val profilesApi: ProfilesApi,
    val accountService: AccountService,
    val imageLoaderApi: ImageLoaderApi,
    val preferences: MelneVexPreferences,
) : SessionMapper<MelneVexComponentImpl> {

    /** Set by [mapSession]; reading it earlier throws UninitializedPropertyAccessException. */
    lateinit var sessionController: ViewingSessionController

    override fun mapSession(controller: ViewingSessionController): MelneVexComponentImpl {
        sessionController = controller
        return this
    }

    /** The profiles screens need no app info. */
    override fun mapItem(appInfoProvider: AppInfoProvider): MelneVexComponentImpl = this
}
