/*
 * Shows a table of playback diagnostics, one labelled row per value, read from a
 * StreamInfoListener and refreshed once a second on the main thread. The view starts GONE.
 * refreshInfo fills the rows and schedules its next run, and setRowValue creates a row on first
 * use, keyed by its header text. While the view is attached, a lifecycle observer restarts
 * refreshing on start if the view is visible and stops it on stop. Detaching and fadeOutAndHide
 * also drop pending refreshes, and events must be assigned before refreshInfo runs.
 */
package no.tv2.android.lib.player.ui.creator.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import app.player.ui.StreamInfoHolder
import com.google.android.exoplayer2.ExoPlayerLibraryInfo
import media.playback.events.StreamInfoListener
import no.amedia.direktesport.R
import app.transition.TransitionContainer

@SuppressLint("ViewConstructor")
open class PlayerUIStreamInfoView(context: Context) : FrameLayout(context), TransitionContainer {
    /**
     * Source of every shown value; being lateinit, reading it in refreshInfo before assignment
     * throws.
     */
    lateinit var events: StreamInfoListener
    /**
     * Length in milliseconds of the fade in fadeOutAndHide.
     */
    open var animDuration = 300L
    /**
     * Every cancel uses removeCallbacksAndMessages(null), which drops all of this handler's
     * pending posts at once.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Maps each header string to its row's value TextView, so a header always maps to one row.
     */
    private val rowViews = HashMap<String, TextView>()
    /**
     * The layout is inflated into this view on first access, which is the first setRowValue call;
     * its close button then fades the view out.
     */
    private val binding by lazy {
        val v = inflate(context, R.layout.view_player_stream_info, this)
        StreamInfoHolder.bind(v).also { holder ->
            holder.viewPlayerStreamInfoClose.setOnClickListener { fadeOutAndHide() }
            holder.viewPlayerStreamInfoClose.isFocusable = true
        }
    }

    /**
     * Posts the next run before filling rows, so the one-second cycle keeps going until something
     * clears the handler.
     */
    open fun refreshInfo() {
        // Refresh the shown values again in one second
        handler.postDelayed(::refreshInfo, 1000L)

        setRowValue(context.getString(R.string.player_stream_info_player_version), ExoPlayerLibraryInfo.VERSION)
        setRowValue(context.getString(R.string.player_stream_info_asset_id), events.getAssetId().toString())
        setRowValue(context.getString(R.string.player_stream_info_stream_host), events.getStreamHost())
        setRowValue(context.getString(R.string.player_stream_info_protocol), events.getProtocol())
        setRowValue(context.getString(R.string.player_stream_info_drm_type), events.getDrm())
        // Shows the live or VOD label, chosen by isLive.
        setRowValue(context.getString(R.string.player_stream_info_nature), context.getString(if (events.isLive()) R.string.player_stream_info_nature_live else R.string.player_stream_info_nature_vod))
        // Height and buffer size are formatted together into one string resource.
        setRowValue(context.getString(R.string.player_stream_info_video_track), context.getString(R.string.player_stream_info_video_track_value, events.getHeight(), events.getBufferSize()))
        setRowValue(context.getString(R.string.player_stream_info_resolution), events.getResolution())
        setRowValue(context.getString(R.string.player_stream_info_frame_rate), events.getFrameRate().toString())
        setRowValue(context.getString(R.string.player_stream_info_video_codecs), events.getVideoCodecs())
        setRowValue(context.getString(R.string.player_stream_info_bandwidth), events.getAverageBitrate())
        setRowValue(context.getString(R.string.player_stream_info_audio_codecs), events.getAudioCodecs())
        setRowValue(context.getString(R.string.player_stream_info_audio_sampling_rate), events.getAudioSamplingRate().toString())
        // A null position is shown as an empty value.
        setRowValue(context.getString(R.string.player_stream_info_absolute_position), events.getCurrentPosition().orEmpty())
        setRowValue(context.getString(R.string.player_stream_info_seconds_behind_live_edge), events.getSecondsBehindLiveEdge())
        setRowValue(context.getString(R.string.player_stream_info_non_fatal_error_count), events.getNonFatalErrorCount().toString())
        setRowValue(context.getString(R.string.player_stream_info_current_bandwidth_estimate), events.getStreamType())
        setRowValue(context.getString(R.string.player_stream_info_total_megabytes_loaded), events.getTotalMegabytesLoaded())
        setRowValue(context.getString(R.string.player_stream_info_current_buffer), events.getContentId())
        setRowValue(context.getString(R.string.player_stream_info_playback_state), events.getPlaybackStateName())
        setRowValue(context.getString(R.string.player_stream_info_dropped_video_frames), events.getDroppedVideoFrames().toString())
    }

    /**
     * Hidden at first; onStart only resumes refreshing when the view is visible.
     */
    init {
        visibility = GONE
    }

    /**
     * The first call for a header inflates a row, adds it to the table and stores its value view;
     * later calls only replace the text. Rows are never removed and keep the order in which their
     * headers first appeared.
     */
    fun setRowValue(header: String, value: String) {
        if (!rowViews.containsKey(header)) {
            val tableRow = LayoutInflater.from(context).inflate(R.layout.view_player_stream_info_table_row, binding.table, false)

            tableRow.findViewById<TextView>(R.id.table_row_header).text = header
            binding.table.addView(tableRow)

            rowViews[header] = tableRow.findViewById(R.id.table_row_value)
        }

        rowViews[header]?.text = value
    }

    override val notifyChildrenVisibilityChange = true

    /**
     * Ignores the duration and visibility it is given.
     */
    override fun propagateVisibility(duration: Long, visible: Boolean) = Unit

    /**
     * Does nothing when already GONE. Otherwise it stops refreshing, resets alpha to 1 and fades
     * to 0 over animDuration, then sets GONE at the end; with the default 300 the view is gone
     * about 300 ms after the call.
     */
    fun fadeOutAndHide() {
        if (visibility != GONE) {
            handler.removeCallbacksAndMessages(null)

            alpha = 1F
            visibility = VISIBLE

            animate().setDuration(animDuration).alpha(0F).withEndAction {
                visibility = GONE
            }.start()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Without a view-tree lifecycle owner no observer is added, so refreshing is never
        // restarted on start.
        findViewTreeLifecycleOwner()?.lifecycle?.addObserver(lifecycleObserver)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Unregisters and cancels pending refreshes, so no post runs against a detached view.
        findViewTreeLifecycleOwner()?.lifecycle?.removeObserver(lifecycleObserver)
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Set during construction, before any attach, even though it is declared below the methods
     * that use it.
     */
    private val lifecycleObserver = StreamInfoLivecycleObserver()

    inner class StreamInfoLivecycleObserver : DefaultLifecycleObserver {
        override fun onStart(owner: LifecycleOwner) {
            if (visibility == VISIBLE) refreshInfo()
        }

        override fun onStop(owner: LifecycleOwner) {
            handler.removeCallbacksAndMessages(null)
        }
    }

    companion object {
        const val initialState = 0
    }
}
