package playerhost

import android.os.Bundle

/**
 * A screen that hosts the player: the activity tells it about picture-in-picture changes, asks it
 * to close, and hands it new navigation arguments.
 */
interface PlayerHost {
    /** True while the player is showing, picture-in-picture included. */
    val isOpen: Boolean

    fun setPipEnabled(pipEnabled: Boolean)

    fun close()

    fun onBundleReceived(bundle: Bundle)
}
