package mainstate

/**
 * The user shown in the TV menu.
 */
sealed class MainProfileState {

    /** Nothing is known yet about the user. */
    object Unknown : MainProfileState()

    object LoggedOut : MainProfileState()

    /** Logged in, with no profile chosen. */
    object NoProfileSelected : MainProfileState()

    data class Profile(
        val name: String,
        val avatarUrl: String,
        val avatarBackground: Int,
        val isKidsProfile: Boolean,
    ) : MainProfileState()
}
