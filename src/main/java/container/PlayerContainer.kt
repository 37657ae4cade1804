package container

import android.content.Context
import android.content.res.Resources
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.FrameLayout.LayoutParams
import media.playback.events.VideoPlayer
import no.amedia.direktesport.R
import no.tv2.android.player.base.ui.customview.LoadingView

/**
 * The player screen's frame: a loading spinner on top and the session's player view beneath it.
 * The frame outlives neither the fragment's view nor a session; the fragment clears the
 * references when either goes.
 */
class PlayerContainer {

    var parent: ViewGroup? = null
    var loadingView: LoadingView? = null
    var playerView: View? = null

    /** Builds the frame with the spinner, adding the player view if a session is already attached. */
    fun createView(context: Context): View {
        val spinner = LoadingView(context)
        loadingView = spinner
        return FrameLayout(context).apply {
            id = R.id.player_frame
            addView(spinner, LayoutParams(48.dp, 48.dp).apply { gravity = Gravity.CENTER })
            playerView?.let { addView(it, 0, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }
        }.also { parent = it }
    }

    /** Puts the session's player view beneath the spinner. */
    fun attach(session: VideoPlayer) {
        val view = session.getPlayerView() ?: return
        playerView = view
        parent?.addView(view, 0, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    private val Int.dp: Int
        get() = (this * Resources.getSystem().displayMetrics.density).toInt()
}
