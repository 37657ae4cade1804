/*
 * Implements BackgroundPlayerController over a ValdeLio player and the given layouts. It drives
 * the player, fades the overlay layout and animates the background view's gradient. Construction
 * installs a BackgroundEventForwarder, so player callbacks reach whatever was added through
 * addListener. A shared Handler and the acceptReady flag gate toggleMute. showControls stops the
 * player and closes the gate for one second. pause closes it until setTrackSelection or a later
 * showControls reopens it. overlayVisible is set by skipForward and skipBackward and read by
 * isPlaying and isMuted.
 */
package app.player.overlay

import android.os.Handler
import android.widget.FrameLayout
import androidx.leanback.widget.BrowseFrameLayout
import app.ui5.BackgroundPlayerController
import app.ui5.PlayerListener
import app.context2.DeviceInfo
import valdelio.ValdeLio
import no.tv2.android.tv.ui.customview.BackgroundPlayerView
import playback2.PlaybackData

class PlayerOverlayController(
    private val overlayLayout: FrameLayout,
    private val browseLayout: BrowseFrameLayout,
    private val backgroundLayout: DeviceInfo,
    val player: ValdeLio,
) : BackgroundPlayerController {

    /**
     * Every use goes through a safe call, so members that touch it do nothing while it is null.
     */
    var backgroundView: BackgroundPlayerView? = null
    private val handler = Handler()
    private var overlayVisible = false
    internal val listeners = mutableSetOf<PlayerListener>()

    // False while the player is stopped; toggleMute does nothing then.
    private var acceptReady = true

    init {
        player.listener = BackgroundEventForwarder(this)
    }

    override fun addListener(listener: PlayerListener) {
        listeners.add(listener)
    }

    override fun removeListener(listener: PlayerListener) {
        listeners.remove(listener)
    }

    override fun setRepeatMode(color: Int) {
        backgroundView?.setBackgroundColor(color)
        browseLayout.setBackgroundColor(color)
    }

    override fun play() {
        player.setPaused(false)
    }

    override fun isPlaying(): Boolean {
        return overlayVisible
    }

    override fun setVolume(volume: Float) {
        backgroundView?.post(VolumeUpdate(this, volume))
    }

    override fun pause() {
        acceptReady = false
        // Drops a reopen still pending from showControls, so acceptReady stays false after the
        // player is released.
        handler.removeCallbacksAndMessages(null)
        player.release()
    }

    override fun release() {
        backgroundView?.let {
            it.gradientAnimator?.cancel()
            it.gradientAnimator = null
            // The running gradient animator is cancelled before gradientView slides back to
            // translationY 0 over one second. The !! throws if gradientView is null.
            it.gradientView!!.animate()
                .translationY(0f)
                .setStartDelay(0)
                .setDuration(1000)
                .start()
        }
    }

    override fun skipForward() {
        overlayVisible = true
        overlayLayout.apply {
            // Skips starting a new fade when the layout is already fully transparent.
            if (alpha != 0f)
                animate().alpha(0f).setDuration(1000).start()
        }
    }

    override  fun skipBackward() {
        overlayVisible = false
        overlayLayout.apply {
            if (alpha != 1f)
                animate().alpha(1f).setDuration(1000).start()
        }
    }

    override fun hideControls() {
        backgroundView?.startHideGradientAnimation(startDelay = 0)
    }

    override fun showControls() {
        player.setStopped(true)
        acceptReady = false

        // Reopens the gate after one second unless pause or setTrackSelection clears the handler
        // first.
        handler.postDelayed({
            acceptReady = true
        }, 1000)
    }

    override fun setTrackSelection(playbackData: PlaybackData) {
        // Clears any pending reopen from showControls, because acceptReady is set directly at the
        // end.
        handler.removeCallbacksAndMessages(null)
        player.setPaused(false)
        player.setStopped(false)
        player.playItem(playbackData)
        acceptReady = true
    }

    override fun toggleMute() {
        if (!acceptReady) return
        player.setPaused(true)
    }

    override fun isMuted(): Boolean {
        if (!overlayVisible) return false
        val backgroundView = backgroundView ?: return false
        // True only while the overlay is marked visible, an animator is set and gradientView sits
        // away from translationY 0.
        return backgroundView.gradientAnimator != null && backgroundView.gradientView!!.translationY != 0f
    }
}
