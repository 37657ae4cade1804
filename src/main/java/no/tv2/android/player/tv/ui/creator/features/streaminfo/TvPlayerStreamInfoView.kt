/*
 * A stream information panel for the TV player that fades in, fills two tables with header and
 * value rows read from a StreamInfoListener, and refreshes them every second while shown. The
 * layout is inflated lazily the first time binding is read, which also wires the close button to
 * fade the panel out and stop the refresh. Rows are cached by header text, so after the first pass
 * a refresh only rewrites value text. events must be assigned before show() is called, or before
 * the view is attached while visible, because populateStreamInfo reads it first.
 */
package no.tv2.android.player.tv.ui.creator.features.streaminfo

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import com.google.android.exoplayer2.ExoPlayerLibraryInfo
import databinding.StreamInfoBinding
import databinding.StreamInfoRowBinding
import player.settings.c_2
import no.amedia.direktesport.R
import no.tv2.android.ui.tv.customview.TvButton
import media.playback.events.StreamInfoListener

/**
 * Only a Context constructor exists, so the view is built in code and cannot be inflated from XML.
 */
@SuppressLint("ViewConstructor")
class TvPlayerStreamInfoView(context: Context) : FrameLayout(context) {

    /**
     * Inflating with this as parent adds the layout as children, and each of the three required
     * views must come back non-null from c_2.m, otherwise a NullPointerException naming the
     * resource is thrown on first access.
     */
    private val binding: StreamInfoBinding by lazy {
        LayoutInflater.from(context).inflate(R.layout.tv_view_player_stream_info, this)
        val closeButton = c_2.m(R.id.close_btn, this) as TvButton?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.close_btn),
            )
        val tableLeft = c_2.m(R.id.table_left, this) as TableLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.table_left),
            )
        val tableRight = c_2.m(R.id.table_right, this) as TableLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.table_right),
            )
        val streamInfoBinding = StreamInfoBinding(this, closeButton, tableLeft, tableRight)
        // Closing fades the panel to alpha 0 over 400 ms, then restores alpha 1, hides it with
        // GONE and removes every pending callback, which ends the refresh loop.
        closeButton.setOnClickListener {
            // When the panel is already GONE, a second press starts no extra animation.
            if (visibility != GONE) {
                animate().setDuration(400L).alpha(0f).withEndAction {
                    alpha = 1f
                    visibility = GONE
                    handler.removeCallbacksAndMessages(null)
                }.start()
            }
        }
        streamInfoBinding
    }
    /**
     * Keyed by header text, so a header seen before reuses its existing row and the tableLayout
     * argument is ignored for it.
     */
    private val tableRows: HashMap<String, StreamInfoRowBinding> = HashMap()
    /**
     * Bound to the main looper, so the scheduled refreshes run on the UI thread where the views
     * can be changed.
     */
    private val handler = Handler(Looper.getMainLooper())

    private var autoPlay = false
    var autoPlayActive = false

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, which show()
     * and onAttachedToWindow can trigger through populateStreamInfo.
     */
    lateinit var events: StreamInfoListener

    fun show() {
        // A panel that is already visible is left alone, so repeated calls do not restart the fade
        // or start a second refresh loop.
        if (visibility != VISIBLE) {
            alpha = 0f
            visibility = VISIBLE
            animate().setDuration(400L).alpha(1f).start()
            // Posting defers the focus request to a later message on the button's queue instead of
            // calling it right after the visibility change.
            binding.closeButton.post { binding.closeButton.requestFocus() }

            // This first fill also starts the once-per-second refresh.
            populateStreamInfo()
        }
    }

    /**
     * The first call for a header inflates a row without attaching it, so the table's layout
     * params apply, then appends it and caches its binding. Later calls only set the value. For
     * example, the first refresh creates the protocol row and writes its header, and the second
     * refresh only replaces its value text.
     */
    fun addOrUpdateRow(header: String, value: String, tableLayout: TableLayout) {
        if (!tableRows.containsKey(header)) {
            val rowView = LayoutInflater.from(context)
                .inflate(R.layout.tv_view_player_stream_info_table_row, tableLayout, false)
            tableLayout.addView(rowView)
            val headerView = c_2.m(R.id.table_row_header, rowView) as TextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + rowView.resources.getResourceName(R.id.table_row_header),
                )
            val valueView = c_2.m(R.id.table_row_value, rowView) as TextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + rowView.resources.getResourceName(R.id.table_row_value),
                )

            // The row layout's root must be a TableRow, otherwise this cast throws
            // ClassCastException.
            tableRows[header] = StreamInfoRowBinding(rowView as TableRow, headerView, valueView)

            tableRows[header]?.header?.text = header
        }
        tableRows[header]?.value?.text = value
    }

    @Suppress("MagicNumber")
    fun populateStreamInfo() {
        // Rows are appended on the first pass, so the order of the calls below fixes the order of
        // rows within each table; the same pass chooses the table for each header.
        with(events) {
            with(binding) {
                val leftTable = binding.tableLeft
                val rightTable = binding.tableRight

                val playerVersion = context.getString(R.string.player_stream_info_player_version)
                // The result is not shown; the row displays the ExoPlayer library's version.
                getPlayerVersion()
                addOrUpdateRow(playerVersion, ExoPlayerLibraryInfo.VERSION, leftTable)

                addOrUpdateRow(
                    context.getString(R.string.player_stream_info_asset_id),
                    getAssetId().toString(),
                    leftTable,
                )

                val streamHost: String = context.getString(R.string.player_stream_info_stream_host)
                addOrUpdateRow(streamHost, getStreamHost(), leftTable)

                val protocol: String = context.getString(R.string.player_stream_info_protocol)
                addOrUpdateRow(protocol, getProtocol(), leftTable)

                val drm = context.getString(R.string.player_stream_info_drm_type)
                addOrUpdateRow(drm, getDrm(), leftTable)

                val nature = context.getString(R.string.player_stream_info_nature)
                // isLive() picks between the live and VOD labels for the nature row.
                val liveText = context.getString(if (isLive()) R.string.player_stream_info_nature_live else R.string.player_stream_info_nature_vod)
                addOrUpdateRow(
                    nature,
                    liveText,
                    leftTable,
                )

                val videoTrack = context.getString(R.string.player_stream_info_video_track)
                addOrUpdateRow(
                    videoTrack,
                    context.getString(R.string.player_stream_info_video_track_value, getHeight(), getBufferSize()),
                    rightTable,
                )

                val resolution = context.getString(R.string.player_stream_info_resolution)
                addOrUpdateRow(resolution, getResolution(), leftTable)

                val frameRate = context.getString(R.string.player_stream_info_frame_rate)
                addOrUpdateRow(frameRate, events.getFrameRate().toString(), leftTable)

                val videoCodecs = context.getString(R.string.player_stream_info_video_codecs)
                addOrUpdateRow(videoCodecs, getVideoCodecs(), leftTable)

                val bandwidth = context.getString(R.string.player_stream_info_bandwidth)
                addOrUpdateRow(bandwidth, getAverageBitrate(), leftTable)

                val audioCodecs = context.getString(R.string.player_stream_info_audio_codecs)
                addOrUpdateRow(audioCodecs, getAudioCodecs(), leftTable)

                val audioSamplingRate = context.getString(R.string.player_stream_info_audio_sampling_rate)
                addOrUpdateRow(audioSamplingRate, getAudioSamplingRate().toString(), leftTable)

                val absolutePosition = context.getString(R.string.player_stream_info_absolute_position)
                // A null position is shown as empty text instead of failing.
                addOrUpdateRow(absolutePosition, getCurrentPosition().orEmpty(), leftTable)

                val secondsBehindLiveEdge = context.getString(R.string.player_stream_info_seconds_behind_live_edge)
                addOrUpdateRow(secondsBehindLiveEdge, getSecondsBehindLiveEdge(), rightTable)

                val nonFatalErrorCount = context.getString(R.string.player_stream_info_non_fatal_error_count)
                addOrUpdateRow(nonFatalErrorCount, getNonFatalErrorCount().toString(), rightTable)

                val currentBandwidthEstimate =
                    context.getString(R.string.player_stream_info_current_bandwidth_estimate)
                addOrUpdateRow(currentBandwidthEstimate, events.getStreamType(), rightTable)

                val totalMegabytesLoaded = context.getString(R.string.player_stream_info_total_megabytes_loaded)
                addOrUpdateRow(totalMegabytesLoaded, getTotalMegabytesLoaded(), rightTable)

                val currentBuffer = context.getString(R.string.player_stream_info_current_buffer)
                addOrUpdateRow(currentBuffer, getContentId(), rightTable)

                val playbackState = context.getString(R.string.player_stream_info_playback_state)
                addOrUpdateRow(playbackState, getPlaybackStateName(), rightTable)

                val droppedVideoFrames = context.getString(R.string.player_stream_info_dropped_video_frames)
                addOrUpdateRow(droppedVideoFrames, getDroppedVideoFrames().toString(), rightTable)

                val relatedContent = context.getString(R.string.player_stream_info_related_content)
                val autoPlayActiveText = context.getString(if (autoPlayActive) R.string.player_stream_info_true else R.string.player_stream_info_false)
                addOrUpdateRow(relatedContent, autoPlayActiveText, rightTable)

                val autoplay = context.getString(R.string.player_stream_info_autoplay)
                val autoPlayText = context.getString(if (autoPlay) R.string.player_stream_info_true else R.string.player_stream_info_false)
                addOrUpdateRow(autoplay, autoPlayText, rightTable)
            }
        }
        // The method reschedules itself every 1000 ms until detach or closing the panel clears the handler.
        handler.postDelayed({ populateStreamInfo() }, 1000)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Detaching cancels the refresh, so reattaching a visible panel restarts it here.
        if (visibility == VISIBLE) {
            populateStreamInfo()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removes all pending refreshes so the loop does not keep running while the view is
        // detached.
        handler.removeCallbacksAndMessages(null)
    }

    fun setAutoPlay(autoPlay: Boolean) {
        // The new value only appears on screen at the next refresh of the autoplay row.
        this.autoPlay = autoPlay
    }

    companion object {
        const val INITIAL_FLAGS = 0
    }
}
