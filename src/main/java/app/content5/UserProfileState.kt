package app.content5

import no.tv2.android.lib.sdk.session.entities.SubscriptionInfo
import no.tv2.android.lib.sdk.session.entities.UserInfo
import app.model.UserParams
import profile2.Profile
import profile2.ProfileData

sealed class UserProfileState {
    object LoggedOut: UserProfileState()
    data class Logged(
        val userInfo: UserInfo,
        val subscriptionInfo: SubscriptionInfo,
        val profileData: ProfileData
    ): UserProfileState() {

        /**
         * The kids flag is true only when an active profile exists and is for kids; a missing
         * profile counts as not for kids.
         */
        fun toAccessInfo(): UserParams =
            UserParams(userInfo.userId, profileData.activeProfileId, profileData.activeProfile?.isKids == true)
    }

    /**
     * Null when logged out, or when logged in without an active profile.
     */
    val profileInfo: Profile?
        get() = when (this) {
            is Logged -> profileData.activeProfile
            else -> null
        }

    /**
     * True only for a logged-in user whose active profile is a kids profile; false otherwise.
     */
    val isKidsProfile: Boolean
        get() = profileInfo?.isKids == true

    val userId: String?
        get() = when (this) {
            is Logged -> userInfo.userId
            else -> null
        }

    /**
     * Null when logged out, so callers can tell "no user" apart from a user with no active
     * profile.
     */
    val accessInfo: UserParams?
        get() = when (this) {
            is Logged -> this.toAccessInfo()
            else -> null
        }

}
