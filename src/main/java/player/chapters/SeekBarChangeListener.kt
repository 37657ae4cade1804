/*
 * Turns seek bar callbacks into player actions. User drags dispatch seek bar events, and the seek
 * itself happens when the touch ends, or at once while spoken feedback is on. While a touch is
 * held, hasDuration is true, which stops SeekBarOutputCollector from overwriting the dragged
 * progress.
 */
package player.chapters

import android.accessibilityservice.AccessibilityServiceInfo
import android.content.Context
import android.view.accessibility.AccessibilityManager
import android.widget.SeekBar
import app.player.events2.PlayerEvent as UserEvent
import media.playback.events.VideoPlayer
import no.tv2.android.lib.player.ui.creator.view.PlayerUIProgressSeekBarView

class SeekBarChangeListener(
    private val controller: SumoPlayerControlsUISeekBarCreator,
    private val player: VideoPlayer,
    private val seekBarView: PlayerUIProgressSeekBarView
) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(bar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            player.events.dispatch(UserEvent.SeekBar(progress))

            // With a spoken-feedback service (e.g. TalkBack) active, seek right away
            val accessibility =
                controller.context.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
            // False when the manager is unavailable or no spoken-feedback service is enabled.
            val isAccessibilityTalkBackEnabled =
                accessibility?.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_SPOKEN)
                    ?.isNotEmpty() == true
            if (isAccessibilityTalkBackEnabled) {
                bar?.progress?.let { player.seekTo(it) }
            }
        }

        seekBarView.progressUpdatesEmitter.run {
            listeners.forEach {
                // With a null bar, progress is also passed as the maximum.
                it.onProgress(progress, bar?.max ?: progress, fromUser)
            }
        }
    }

    override fun onStartTrackingTouch(bar: SeekBar?) {
        controller.hasDuration = true
    }

    override fun onStopTrackingTouch(bar: SeekBar?) {
        // Reset after seeking so that position updates resume driving progress and max.
        bar?.progress?.let { player.seekTo(it) }
        controller.hasDuration = false
    }
}
