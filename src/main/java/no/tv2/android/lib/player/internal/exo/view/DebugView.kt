/*
 * Translucent overlay that shows ExoPlayer debug data: the current video and audio input formats,
 * a running dropped-frame total and a per-second count of rendered frames. Analytics callbacks
 * write into a DebugInfo holder and format changes rebuild the top text, while the frame-metadata
 * callback updates a FrameCounter and posts its result to the right-aligned counter view. Changes
 * to play-when-ready reset the counter to its -1 start state, and going idle clears the
 * dropped-frame total.
 */
package no.tv2.android.lib.player.internal.exo.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.media.MediaFormat
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.video.VideoFrameMetadataListener
import no.tv2.android.lib.commontoolkit.extensions.dpToPx

@SuppressLint("AppCompatCustomView")
internal class DebugView(context: Context) : FrameLayout(context),
    AnalyticsListener,
    VideoFrameMetadataListener {

    private val debugInfo: DebugInfo = DebugInfo()
    private val frameCounter: FrameCounter = FrameCounter()
    private val videoInfoView: TextView = TextView(context)
    private val droppedFramesView: TextView = TextView(context)

    override fun onVideoInputFormatChanged(eventTime: AnalyticsListener.EventTime, format: Format) {
        debugInfo.videoFormat = Format.toLogString(format)
        updateInfoText()
    }

    override fun onAudioInputFormatChanged(eventTime: AnalyticsListener.EventTime, format: Format) {
        debugInfo.audioFormat = Format.toLogString(format)
        updateInfoText()
    }

    override fun onDroppedVideoFrames(eventTime: AnalyticsListener.EventTime, droppedFrames: Int, elapsedMs: Long) {
        // Only adds to the total; the shown text picks the new value up the next time a format
        // change calls updateInfoText.
        debugInfo.droppedFrames += droppedFrames
    }

    override fun onVideoFrameAboutToBeRendered(
        presentationTimeUs: Long,
        releaseTimeNs: Long,
        format: Format,
        mediaFormat: MediaFormat?
    ) {
        // Counts frames in one-second windows of presentation time (1,000,000 µs). Example: from
        // the reset state, a frame at 40,000 µs passes 0, publishes "-1" and opens a window up to
        // 1,040,000; later frames up to that point only increment count, and the first frame after
        // it publishes the count and opens the next window.
        frameCounter.run {
            var frames: String? = null
            if (lastResetTime < presentationTimeUs) {
                frames = count.toString()
                count = 0
                lastResetTime = presentationTimeUs + 1000000
            } else count++
            frames?.let { post { droppedFramesView.text = it } }
        }
    }

    /**
     * Puts the counter back to its start state, so the next rendered frame opens a new window at
     * once and shows "-1" again.
     */
    override fun onPlayWhenReadyChanged(eventTime: AnalyticsListener.EventTime, ignoredHasPlayWhenReady: Boolean, reason: Int) {
        with(frameCounter) {
            count = -1
            lastResetTime = 0
        }
        droppedFramesView.text = "-1"
    }

    override fun onPlaybackStateChanged(eventTime: AnalyticsListener.EventTime, playbackState: Int) {
        // The dropped-frame total is cleared only when the player is idle.
        if (playbackState == Player.STATE_IDLE) debugInfo.droppedFrames = 0
    }

    @SuppressLint("SetTextI18n")
    private fun updateInfoText() {
        // Rebuilds all three lines from DebugInfo, so each update shows the latest stored formats
        // and dropped-frame total together.
        videoInfoView.text = "Video => ${debugInfo.videoFormat}\n" +
            "Audio => ${debugInfo.audioFormat}\n" +
            "Dropped frames => ${debugInfo.droppedFrames}"
    }

    private data class DebugInfo(
        var videoFormat: String = "",
        var audioFormat: String = "",
        var droppedFrames: Int = 0
    )

    private class FrameCounter {
        /**
         * -1 marks that no full window has been counted yet; it is also the value first published
         * after a reset.
         */
        var count: Int = -1
        var lastResetTime: Long = 0L
    }

    companion object {
        const val INITIAL_FLAGS = 0
    }

    init {
        val padding = 20.dpToPx()
        // Black with alpha 160 of 255, so the video stays partly visible behind the text.
        setBackgroundColor(ColorUtils.setAlphaComponent(Color.BLACK, 160))

        // video info views
        videoInfoView.setPadding(padding, padding, padding, padding)
        videoInfoView.setTextColor(Color.LTGRAY)
        val layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        addView(videoInfoView, layoutParams)

        // frame count view
        droppedFramesView.setTextColor(Color.GREEN)
        droppedFramesView.textSize = 16f
        droppedFramesView.text = "-1"
        // Both children fill the width at the top of the FrameLayout and overlap, so END alignment
        // keeps the frame count on the right, apart from the left-aligned info text.
        droppedFramesView.gravity = Gravity.END
        val droppedViewLayoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )

        addView(droppedFramesView, droppedViewLayoutParams)
    }
}
