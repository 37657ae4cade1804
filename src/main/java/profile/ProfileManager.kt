/*
 * Declares a component that publishes profile-editing state through RxRelay streams and checks or
 * colors profiles. The BehaviorRelays replay their latest value to new subscribers. The
 * PublishRelays for profile ids and the active profile name deliver only values emitted after
 * subscription.
 */
package profile

import app.profile.edit.ProfileEditAction
import app.profile.edit.ProfileEditConfigState
import app.profile.edit.ProfileEditEvent
import no.tv2.android.lib.sdk.session.entities.ProfileColor
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay

// Exposes profile state and switches between profiles.
interface ProfileManager {

    val profileIds: PublishRelay<String>
    val sessionState: BehaviorRelay<ProfileEditConfigState>

    val loadingState: BehaviorRelay<Boolean>
    val settingsState: BehaviorRelay<ProfileEditAction>

    val activeProfileName: PublishRelay<String?>

    fun setProfileListener(profileEditRouterPort: ProfileEditEvent)
    /**
     * The callback defaults to a no-op, so callers may omit it.
     */
    fun start(profileId: String, callback: () -> Unit = {})
    fun stop()

    fun isProfileAllowed(profileId: String, requestedConsent: Boolean, requestedMaturityRating: Boolean): Boolean
    fun getProfileColor(index: Int): ProfileColor?
}
