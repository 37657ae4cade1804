package di

import analytics2.AnalyticsTracker
import app.feature.AccountService
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.context2.Validators
import app.errormessage.ErrorMessageApi
import app.glide2.ImageLoaderApi
import app.profile.ProfileEditPresenter
import app.profiles.ui.MelneVexExtras
import app.profiles.ui.MelneVexPreferences
import app.session.state.AppInfoProvider
import app.session.state.SessionMapper
import app.ui.compat.ResourceDelegateProvider
import events.EventApi
import profiles.ProfilesApi
import session3.ViewingSessionController
import viewmodel3.StateViewModel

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
    val errorMessageApi: ErrorMessageApi,
) : SessionMapper<MelneVexComponentImpl> {

    /** Set by [mapSession]; reading it earlier throws UninitializedPropertyAccessException. */
    lateinit var sessionController: ViewingSessionController

    override fun mapSession(controller: ViewingSessionController): MelneVexComponentImpl {
        sessionController = controller
        return this
    }

    /** Builds the profile edit screen's view model around a new [ProfileEditPresenter]. */
    fun viewModelFactory(): ViewModelProvider.Factory = viewModelFactory {
        initializer {
            StateViewModel(ProfileEditPresenter(accountService, Validators(), analyticsTracker, stringProvider))
        }
    }

    /** The profiles screens need no app info. */
    override fun mapItem(appInfoProvider: AppInfoProvider): MelneVexComponentImpl = this
}
