/*
 * Profile states go from none through loading and failure to Logged, which carries the profile
 * details.
 */
package app.ui.state

sealed class ProfileState {

    object ProfileNone : ProfileState()

    object ProfileLoading : ProfileState()

    object ProfileFailed : ProfileState()

    /**
     * Payload only, not itself a ProfileState; Logged may hold it or null.
     */
    data class MainProfileAvatar(val url: String, val color: Int)

    data class Logged(
        val profileName: String,
        val profileColor: Int,
        val profileAvatar: MainProfileAvatar?,
        val isKid: Boolean,
        val subscriptionName: String
    ) : ProfileState()

}
