/*
 * Builds the text view that shows the player's progress time and works out how much room that view
 * takes at its screen edge. Each instance picks an Alignment, which sets the text gravity and an
 * anchor gravity, and a TimeFormat, which turns position and duration in seconds into text.
 * build() creates the view, starts the formatter's event collection in the session's scope and,
 * for a session-aware format, hooks it to position events. mergeBounds() combines the reserved
 * space of several timers into one Rect.
 */
package app.player.controls

import android.content.Context
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatTextView
import app.player.controls2.PlayerComponentSpacing
import app.ui.layout.ViewComponent
import app.player.view.PlayerViewCreator
import settings.SettingsViewModel as DefaultAdViewController
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import media.playback.events.PlayerEvent
import no.amedia.direktesport.R
import no.tv2.android.lib.player.ui.creator.view.PlayerUIProgressTimerView
import playercontrols.AdViewController
import player.ui3.PlayerUiSession
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlin.math.abs
import kotlin.math.max
import kotlin.time.Duration.Companion.seconds

class ProgressTimerCreator(
    private val context: Context,
    var position: Alignment,
    var type: TimeFormat,
    var spacing: PlayerComponentSpacing = PlayerComponentSpacing(),
    var size: Size = Size(context.resources.getDimensionPixelSize(R.dimen.video_controls_defaults_seek_timer_max_width),
                                  context.resources.getDimensionPixelSize(R.dimen.video_controls_defaults_seek_timer_max_height)),
    internal var formatter: AdViewController<in View> = DefaultAdViewController(),
    private val textStyle: Int? = R.style.TextAppearance_TV2BrandingComponents_XSmallText,
    private var viewFactory: (() -> AppCompatTextView)? = null,
    reference: String = ""
) : ViewComponent() {

    /**
     * Handed out through defaultSettings.
     */
    private val textDescriptor = ReferenceString(reference)

    // Space the timer takes up on the side it is placed at.
    val bounds = Rect().apply {
        // Only one edge is filled per alignment, with size plus the spacing on that axis; e.g.
        // TopStart with height 20 and top and bottom spacing 4 each gives top = 28. This is
        // computed once at construction, so later assignments to position, size or spacing leave
        // it unchanged.
        when (position) {
            Alignment.TopStart -> this.top = size.height + spacing.top + spacing.bottom
            Alignment.CenterStart -> this.left = size.width + spacing.start + spacing.end
            Alignment.BottomStart -> this.bottom = size.height + spacing.top + spacing.bottom
            Alignment.TopStartWide -> {
                this.top = size.height + spacing.top + spacing.bottom
                this.left = -1
            }
            Alignment.TopEnd -> this.top = size.height + spacing.top + spacing.bottom
            Alignment.CenterEnd -> this.right = size.width + spacing.start + spacing.end
            Alignment.BottomEnd -> this.bottom = size.height + spacing.top + spacing.bottom
        }
    }

    companion object {

        /**
         * Takes the largest value per edge across all timers, starting from an all-zero Rect, so
         * an empty list gives an all-zero Rect and negative edges never come through.
         */
        fun mergeBounds(list: List<ProgressTimerCreator>): Rect {
            val maxRect = list.map { it.bounds }.fold(Rect()) { acc, rect ->
                acc.apply {
                    left = max(rect.left, left)
                    top = max(rect.top, top)
                    right = max(rect.right, right)
                    bottom = max(rect.bottom, bottom)
                }
            }
            return maxRect
        }
    }

    data class Size(val width: Int, val height: Int)

    /**
     * gravity is applied to the text inside the view, while anchorGravity gives the corner or side
     * the view belongs to.
     */
    sealed class Alignment(val gravity: Int, val anchorGravity: Int) {
        object TopStart :
            Alignment(gravity = Gravity.START or Gravity.CENTER_VERTICAL, anchorGravity = Gravity.TOP or Gravity.START)

        object CenterStart : Alignment(gravity = Gravity.END or Gravity.CENTER_VERTICAL,
                                       anchorGravity = Gravity.START or Gravity.CENTER_VERTICAL)

        object BottomStart :
            Alignment(gravity = Gravity.START or Gravity.CENTER_VERTICAL, anchorGravity = Gravity.BOTTOM or Gravity.START)

        object TopStartWide :
            Alignment(gravity = Gravity.CENTER, anchorGravity = Gravity.TOP or Gravity.START)

        object TopEnd : Alignment(gravity = Gravity.END or Gravity.CENTER_VERTICAL, anchorGravity = Gravity.TOP or Gravity.END)

        object CenterEnd : Alignment(gravity = Gravity.START or Gravity.CENTER_VERTICAL,
                                     anchorGravity = Gravity.END or Gravity.CENTER_VERTICAL)

        object BottomEnd :
            Alignment(gravity = Gravity.END or Gravity.CENTER_VERTICAL, anchorGravity = Gravity.BOTTOM or Gravity.END)
    }

    /**
     * Inputs are in seconds.
     */
    sealed class TimeFormat {
        abstract fun format(position: Int, duration: Int, isLive: Boolean): String
        object ElapsedFormat : TimeFormat() {
            override fun format(position: Int, duration: Int, isLive: Boolean): String = formatDuration(position)
        }

        object RemainingFormat : TimeFormat() {
            override fun format(position: Int, duration: Int, isLive: Boolean): String {
                // The absolute difference keeps a position past the duration from yielding a
                // double minus sign; e.g. position 30 and duration 125 give "-01:35".
                return "-${formatDuration(abs(position - duration))}"
            }
        }

        /**
         * A single object, so its remembered timestamps are shared by every timer that uses this
         * format.
         */
        object RealTimeStamp : TimeFormat(), SessionAware {
            private var timeFormatter = DateTimeFormatter.ofPattern("HH:mm:ss")
            private var baseMillis: Long = 0
            private var offsetMillis: Long = 0

            /**
             * Each Position event replaces baseMillis with its live timestamp, for as long as the
             * session's state scope runs.
             */
            override fun attachSession(uiSession: PlayerUiSession) {
                uiSession.state.launch {
                    uiSession.playerSession.events.audioEvents.filterIsInstance<PlayerEvent.Position>().collect { event ->
                        baseMillis = event.livePositionTimestamp
                    }
                }
            }

            /**
             * Shows a wall-clock time in the device's default zone as HH:mm:ss.
             */
            override fun format(position: Int, duration: Int, isLive: Boolean): String {
                val time = runCatching {
                    val millis = if (isLive) {
                        // Shift the last live timestamp back by the distance to the live edge,
                        // corrected by the distance remembered while not live.
                        baseMillis - (duration - position) * 1000L + offsetMillis
                    } else {
                        // When not live, the current distance to the end is stored in milliseconds
                        // and the last live timestamp is shown as is; e.g. duration 600 and
                        // position 590 store 10000.
                        offsetMillis = (duration - position) * 1000L
                        baseMillis
                    }
                    LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault()).format(timeFormatter)

                }
                // Any exception raised while converting or formatting the time shows placeholder
                // dashes instead.
                return if (time.isFailure) "--:--:--" else time.getOrThrow()
            }
        }

        interface SessionAware {
            fun attachSession(uiSession: PlayerUiSession)
        }

        companion object {
            /**
             * Hours appear only when there is at least one full hour, so 125 gives "02:05" and
             * 3725 gives "01:02:05".
             */
            internal fun formatDuration(durationInSeconds: Int): String =
                durationInSeconds.seconds.toComponents { hours, minutes, seconds, _ ->
                    val builder = StringBuilder("")
                    if (hours > 0) {
                        builder.append(hours.toString().padStart(2, '0') + ":")
                    }
                    builder.append(minutes.toString().padStart(2, '0')).append(":")
                        .append(seconds.toString().padStart(2, '0')).toString()
                }
        }
    }

    override val defaultSettings get() = textDescriptor
    override fun build(context: Context,
                       components: Set<PlayerViewCreator<out View>>,
                       uiSession: PlayerUiSession): View {
        // A supplied viewFactory wins, and the gravity below is set only on the fallback view.
        // Both the fallback view and its theme come from the constructor's context, not the
        // context parameter. Without a textStyle, no theme wrapper is added.
        val progressTimerView = viewFactory?.invoke() ?: PlayerUIProgressTimerView(
            textStyle?.let { style ->
                ContextThemeWrapper(this.context,
                                    style)
            } ?: this.context,
            null,
            0,
            type
        ).apply {
            gravity = this@ProgressTimerCreator.position.gravity
        }
        // Collection runs in the session's state scope, so it stops when that scope ends.
        uiSession.state.launch {
            formatter.collectEvents(progressTimerView, uiSession.events)
        }
        (type as? TimeFormat.SessionAware)?.attachSession(uiSession)
        // The type cast above attaches the session only for formats that need position events;
        // other formats get no extra setup.
        return progressTimerView
    }

}
