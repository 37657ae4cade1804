package app.playback5

import android.view.ViewGroup
import app.player.events2.PlayerEvent
import kotlinx.coroutines.flow.MutableStateFlow
import player.ui3.PlayerUiSession

/**
 * A player UI overlay bound to a playback session.
 */
interface PlaybackUi {

    /**
     * Toggle visibility or state of the UI
     *
     * @param playbackType the current playback type
     */
    fun toggleUI(playbackType: PlaybackState.PlaybackType? = null)

    /**
     * Bind playback events to UI states
     *
     * @param playerEvent playback event
     */
    fun bindState(playerEvent: PlayerEvent)

    /**
     * Detaches this UI from its container when the layout leaves the window: cancels its jobs
     * and resets its playback state.
     */
    fun showUI()

    /**
     * Put this UI on a timeout to hide.
     *
     * @param timeout the timeout after which to hide this UI
     */
    fun delayHideUI(timeout: Long? = null)

    /**
     * Connects this UI to the container it is shown in, the MutableStateFlow holding the PlaybackState it
     * follows, and the player UI session.
     */
    fun attach(
        playerContainer: ViewGroup,
        state: MutableStateFlow<PlaybackState>,
        session: PlayerUiSession
    )

    /**
     * Enable/disable controls for this UI
     *
     * @param enabled true for enabled, false for disabled
     */
    fun setControlsEnabled(enabled: Boolean)

    /**
     * @return boolean to indicate visibility of UI
     */
    fun isVisible(): Boolean
}
