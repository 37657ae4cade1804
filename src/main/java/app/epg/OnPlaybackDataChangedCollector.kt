package app.epg

/**
 * Collects the program guide for a new live playback into [collector].
 */
class OnPlaybackDataChangedCollector(private val collector: EpgDataCollector) {
    suspend operator fun invoke() {
        collector.onPlaybackDataChanged()
    }
}
