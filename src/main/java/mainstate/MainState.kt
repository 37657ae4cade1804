package mainstate

/**
 * What the TV main screen shows while the app starts: the splash while loading, an error, a
 * forced update, or the content (with an optional update to offer).
 */
sealed class MainState {

    /** The texts of an update dialog. */
    data class UpdateInfo(val title: String, val message: String)

    data class Loading(val showGradient: Boolean) : MainState()

    data class Error(val isNetworkError: Boolean) : MainState()

    /** This version may no longer be used; the only way on is the update. */
    data class ForceUpdate(val updateInfo: UpdateInfo) : MainState()

    /** The content can be shown; updateInfo is set when a newer version may be installed. */
    data class Ready(val updateInfo: UpdateInfo?) : MainState()
}
