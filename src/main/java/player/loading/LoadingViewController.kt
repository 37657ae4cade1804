/*
 * Builds a frame that holds a centered 48dp loading spinner, puts a player's view beneath it, and
 * shows or hides the spinner from player state events. attachPlayerSession reads loadingView and
 * container, so createLayout must run first for the spinner to react and for the view to be added
 * then. If attach runs first, the player view is only stored, and createLayout inserts it later.
 * The player view always goes in at index 0, so the spinner stays drawn on top.
 */
package player.loading

import android.content.Context
import android.content.res.Resources
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.FrameLayout.LayoutParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import media.playback.events.PlayerEvent
import media.playback.events.VideoPlayer
import no.amedia.direktesport.R
import no.tv2.android.player.base.ui.customview.LoadingView

class LoadingViewController {

    var loadingView: LoadingView? = null
    var playerView: View? = null
    var container: FrameLayout? = null

    fun attachPlayerSession(playerSession: VideoPlayer) {
        // Observe the state and just display loading above the video
        loadingView?.let { view ->
            playerSession.scope.launch {
                // Only PlayerState events from audioEvents are used: Buffering or Idle shows the
                // spinner, and any other state hides it.
                playerSession.events.audioEvents
                    .filterIsInstance<PlayerEvent.PlayerState>()
                    .onEach {
                        // View updates go through Dispatchers.Main because the player's scope may
                        // run on another thread.
                        withContext(Dispatchers.Main) {
                            view.setBuffering(it is PlayerEvent.PlayerState.Buffering
                                || it is PlayerEvent.PlayerState.Idle)
                        }
                    }
                    .launchIn(this)
            }
        }

        playerView = playerSession.getPlayerView()?.apply {
            id = R.id.player_container
        }

        container?.addView(playerView, 0, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun createLayout(context: Context): FrameLayout {
        loadingView = LoadingView(context)
        return FrameLayout(context).apply {
            id = R.id.player_frame
            // At a density of 2.0, 48.dp gives 96 pixels.
            addView(loadingView!!, LayoutParams(48.dp, 48.dp).apply { gravity = Gravity.CENTER })
            playerView?.let {
                addView(it, 0, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            }
        }.also { container = it }
    }

    companion object

}

// Converts dp to pixels using the system display density
private val Int.dp: Int
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()
