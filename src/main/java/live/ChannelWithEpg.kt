/*
 * Pairs a channel with its EPG items and caches the index of the first live one, which the current
 * and next program lookups read.
 */
package live

import no.tv2.android.lib.data.sumo.Channel
import no.tv2.android.lib.data.sumo.EpgItem

data class ChannelWithEpg(
    val channel: Channel,
    val epgItems: List<EpgItem>,
    val logo: String
) {
    /**
     * Stays -1 when no item is live, so both lookups return null.
     */
    private var currentIndex: Int = -1

    init {
        updateCurrentIndex()
    }

    fun currentProgram(): EpgItem? = if (currentIndex >= 0) epgItems[currentIndex] else null

    fun nextProgram(): EpgItem? =
        if (currentIndex < 0 || currentIndex + 1 >= epgItems.size) null else epgItems[currentIndex + 1]

    fun updateCurrentIndex() {
        currentIndex = epgItems.indexOfFirst { it.isLive() }
    }
}
