package app.dependency2

import android.util.LongSparseArray
import androidx.collection.LruCache
import app.dependency2.Channel2 as Channel
import java.util.concurrent.CopyOnWriteArraySet

class ChannelGuideStore
{
    val cache = LruCache<Long, Program>(10)
    var programs = LongSparseArray<List<Program>>(); private set
    interface  Listener {
        fun onChanged()
    }

    // A copy-on-write set lets listeners unregister during notification.
    val listeners = CopyOnWriteArraySet<Listener>()
    var channelsTimestamp = -1L
    var programsTimestamp = -1L
    val channels = ArrayList<Channel>()
    fun notifyListeners() { for (listener in listeners) { listener.onChanged() } }
    /**
     * The channel whose row the guide marks as playing; -1 when none. Kept in programsTimestamp,
     * which ProgramGuide reads as the current channel's id.
     */
    var selectedChannelId: Long
        get() = programsTimestamp
        set(value) { programsTimestamp = value }
    /** Tells the listeners to redraw, e.g. after the selected channel changed. */
    fun refresh() = notifyListeners()
    // Replaces the channels and the programs map wholesale, then notifies listeners.
    fun setChannels(channels: List<Channel>, programsMap: LongSparseArray<List<Program>>, timestamp: Long) { this.channels.clear(); this.channels.addAll(channels); this.programs = programsMap; this.channelsTimestamp = timestamp; notifyListeners() }
    // New programs go before existing ones per channel; this updates channelsTimestamp, not
    // programsTimestamp.
    fun addPrograms(timestamp: Long, programsMap: List<Pair<Long, List<Program>>>) { for ((channelId: Long, list: List<Program>) in programsMap) { val existing = this.programs[channelId]; this.programs.put(channelId, if (existing != null) list + existing else list) }; channelsTimestamp = timestamp; notifyListeners() }

    companion object
}
