package app.timeline

import app.dependency2.Channel2
import app.dependency2.ChannelGuideStore
import app.dependency2.Program
import android.os.Handler
import android.os.Looper
import host.HostActivity
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.TimeUnit

/**
 * The programme guide's table: one row of entries per channel of [store], from [windowStartMillis]
 * to the end of the loaded programmes (or [rangeEnd] when that is later). Holes between programmes
 * become entries without a program. While active it follows the store, ticks once a minute (the
 * first tick right after activation) and tells [guideObservers].
 */
class GuideModel(val store: ChannelGuideStore) {

    abstract class GuideDataObserver {
        /** The rows were built again from the store. */
        open fun onDataChanged() {}

        /** [rangeStart] / [rangeEnd] moved. */
        open fun onDataRangeChanged() {}

        /** A clock tick, the range moved, or the store's timestamp (the end of the loaded programmes) changed. */
        open fun onTimeChanged() {}
    }

    /** A view of one channel's row that reloads it from the model. */
    interface GuideRowSource {
        fun updateChannel()
    }

    /**
     * One cell of a row: a program with its own times, or a gap (null [program]) between them.
     * [widthPx] is the pixel distance between the cell's ends on the guide's time axis (a programme
     * that starts before the row or ends after it is cut there), so the widths of a row add up
     * without rounding drift.
     */
    class GuideEntry(
        val channelId: Long,
        val program: Program?,
        val startTimeMillis: Long,
        val endTimeMillis: Long,
        private val width: Int,
    ) {
        /** True for a program that is airing now. */
        val isCurrentProgram: Boolean
            get() {
                val now = System.currentTimeMillis()
                return program != null && now >= startTimeMillis && now < endTimeMillis
            }

        fun widthPx(): Int = width
    }

    val guideObservers = CopyOnWriteArraySet<GuideDataObserver>()

    /** Entries per channel id. */
    val rows = HashMap<Long, List<GuideEntry>>()

    val channels: List<Channel2>
        get() = store.channels

    /** Time at the start of every row (the left edge of the time row at scroll 0). */
    var windowStartMillis = 0L

    var rangeStart = 0L
        private set
    var rangeEnd = 0L
        private set

    /** True from a new show until the store next delivers data. */
    var isLoading = false
        private set

    private var rowsStart = 0L
    private var rowsEnd = 0L

    private val handler = Handler(Looper.getMainLooper())

    private val ticker = object : Runnable {
        override fun run() {
            for (observer in guideObservers) {
                observer.onTimeChanged()
            }
            handler.postDelayed(this, TICK_MILLIS)
        }
    }

    private val storeListener = object : ChannelGuideStore.Listener {
        override fun onChanged() {
            isLoading = false
            buildRows()
            for (observer in guideObservers) {
                observer.onDataChanged()
                observer.onTimeChanged()
            }
        }
    }

    /** Follows the store and ticks while active; activating builds the rows from what it holds now. */
    fun setActive(active: Boolean) {
        handler.removeCallbacks(ticker)
        if (active) {
            store.listeners.add(storeListener)
            buildRows()
            handler.post(ticker)
        } else {
            store.listeners.remove(storeListener)
        }
    }

    fun setLoading(loading: Boolean) {
        isLoading = loading
    }

    fun setRange(start: Long, end: Long) {
        rangeStart = start
        rangeEnd = end
        // The rows are only rebuilt when the window moved or the range reaches past them.
        if (windowStartMillis != rowsStart || end > rowsEnd) {
            buildRows()
            for (observer in guideObservers) {
                observer.onDataChanged()
            }
        }
        // The time row gets its columns for the rows before it is scrolled to the range; both are told on the main
        // loop, after the caller's own steps (the guide's first layout turns on smooth scrolling after its move).
        handler.post {
            for (observer in guideObservers) {
                observer.onTimeChanged()
                observer.onDataRangeChanged()
            }
        }
    }

    fun channelAt(index: Int): Channel2? = channels.getOrNull(index)

    fun entryAt(position: Int, channelId: Long): GuideEntry = rows[channelId]!![position]

    private fun buildRows() {
        val start = windowStartMillis
        val end = Math.max(rangeEnd, store.channelsTimestamp)
        rowsStart = start
        rowsEnd = end
        rows.clear()
        for (channel in channels) {
            val entries = ArrayList<GuideEntry>()
            var time = start
            val programs = store.programs[channel.id].orEmpty().sorted()
            for (program in programs) {
                if (program.endTimeUtcMillis <= time || program.startTimeUtcMillis >= end) {
                    continue
                }
                if (program.startTimeUtcMillis > time) {
                    entries.add(entry(channel.id, null, time, program.startTimeUtcMillis))
                    time = program.startTimeUtcMillis
                }
                // The cell is cut to the row, the entry keeps the programme's own times.
                val programEnd = Math.min(program.endTimeUtcMillis, end)
                entries.add(GuideEntry(channel.id, program, program.startTimeUtcMillis, program.endTimeUtcMillis,
                        toPx(programEnd) - toPx(time)))
                time = programEnd
            }
            if (time < end || entries.isEmpty()) {
                entries.add(entry(channel.id, null, time, Math.max(time, end)))
            }
            rows[channel.id] = entries
        }
    }

    private fun entry(channelId: Long, program: Program?, startMillis: Long, endMillis: Long): GuideEntry {
        return GuideEntry(channelId, program, startMillis, endMillis, toPx(endMillis) - toPx(startMillis))
    }

    private fun toPx(timeMillis: Long): Int =
        ((timeMillis - windowStartMillis) * HostActivity.hourWidthPx / HOUR_MILLIS).toInt()

    companion object {
        /** Extra time the guide's window starts before the lookback; none by default. */
        val DEFAULT_OFFSET = 0L

        private val HOUR_MILLIS = TimeUnit.HOURS.toMillis(1)
        private val TICK_MILLIS = TimeUnit.MINUTES.toMillis(1)
    }
}
