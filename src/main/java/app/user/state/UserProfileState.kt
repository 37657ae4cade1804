package app.user.state

import no.tv2.android.lib.sdk.session.entities.SubscriptionInfo
import no.tv2.android.lib.sdk.session.entities.UserInfo
import profile2.ProfileData

/**
 * Direct access to user ID and profile ID.
 */
sealed class UserProfileState {

    /**
     * The user id is located in [UserInfo.userId].
     */
    data class Logged(
        val userInfo: UserInfo,
        val subscriptionInfo: SubscriptionInfo?,
        val profileData: ProfileData
    ) : UserProfileState()

    object LoggedOut : UserProfileState()

    /**
     * Returns null for LoggedOut and never reads profile data in that case.
     */
    fun profileId(): String? = (this as? Logged)?.profileData?.activeProfileId

    /**
     * Returns null for LoggedOut, and the same for any non-Logged state.
     */
    fun userId(): String? = (this as? Logged)?.userInfo?.userId
}
