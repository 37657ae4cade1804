package app.profiles.repository

import analytics2.AnalyticsTracker
import android.content.Context
import android.content.Intent
import app.feature.AccountService
import app.session.state.ProfileState
import io.reactivex.rxjava3.core.Completable
import profile.ProfileProvider
import profiles.ProfileAnalyticsEvent
import profiles.ProfilesApi
import profiles.ProfilesGateway

/**
 * The profiles API that ProfilesCoreLibrary registers: selects profiles through the account
 * service, opens the profile screens and hands out the profile settings source.
 */
class ProfileRepository(
    private val gateway: ProfilesGateway,
    private val accountService: AccountService,
    private val analytics: AnalyticsTracker?,
    private val profileProvider: ProfileProvider
) : ProfilesApi {

    private var kidsModeActive = false

    override fun isKidsModeActive(): Boolean = kidsModeActive

    override fun setKidsModeActive(value: Boolean) {
        kidsModeActive = value
    }

    /**
     * Makes the profile with this id the active one.
     */
    override fun getProfile(id: String): Completable {
        analytics?.trackEvent(ProfileAnalyticsEvent.SELECT_PROFILE)
        return accountService.fetchTicket(id)
    }

    override fun getProfileSettings(): ProfileProvider = profileProvider

    override fun showEditor(context: Context) {
        startProfiles(context, "edit")
    }

    override fun showSelector(context: Context) {
        analytics?.trackEvent(ProfileAnalyticsEvent.SELECTOR_SHOWN)
        startProfiles(context, "select")
    }

    /**
     * Opens the profiles UI library's screen (its ProfilesActivity, named here so the core library
     * does not depend on the UI one) with the action it reads from "nav_action_type".
     */
    private fun startProfiles(context: Context, actionType: String) {
        context.startActivity(
            Intent().setClassName(context, PROFILES_ACTIVITY)
                .putExtra("nav_action_type", actionType)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    /**
     * A login that reaches several profiles without an active one needs the user's choice: the
     * profiles screens take over (true) and the login shows nothing more.
     */
    override fun onProfileAction(profile: ProfileState.Logged): Boolean =
        profile.profileData.activeProfile == null && profile.profileData.profiles.size > 1

    private companion object {
        const val PROFILES_ACTIVITY = "no.tv2.lib.auth.profiles.internal.ui.view.ProfilesActivity"
    }
}
