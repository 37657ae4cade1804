/*
 * Wraps a player event flow and passes events downstream only while the seek bar view is enabled.
 */
package player.chapters

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import media.playback.events.PlayerEvent
import no.tv2.android.lib.player.ui.creator.view.PlayerUIProgressSeekBarView

class ProgressEventFilter(
    private val source: Flow<PlayerEvent>,
    private val seekBarView: PlayerUIProgressSeekBarView,
) : Flow<PlayerEvent> {
    override suspend fun collect(collector: FlowCollector<PlayerEvent>) {
        // Enabled state is checked per event, and events arriving while the bar is disabled are
        // dropped, not buffered.
        source.collect { playerEvent ->
            if (seekBarView.isEnabled) collector.emit(playerEvent)
        }
    }
}
