/*
 * Keeps a previous-chapter button in step with playback by collecting the player's audio events.
 * Every event makes the button visible. Seek starts and position updates map their time to a
 * chapter index, and that index decides whether the button is enabled.
 */
package player.chapters.button

import android.widget.ImageButton
import androidx.core.view.isVisible
import chapters.ChapterList
import kotlinx.coroutines.flow.FlowCollector
import media.playback.events.PlayerEvent
import media.playback.events.VideoPlayer
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.DurationUnit

class PreviousChapterButtonUpdater(
    private val viewModel: VideoPlayer,
    private val previousButton: ImageButton,
    private val chapterIndexer: ChapterList
) {

    /**
     * Suspends while collecting and returns only when the flow completes or the coroutine is
     * cancelled.
     */
    suspend fun collectPlaybackState() {
        viewModel.events.audioEvents.collect(PlaybackStateCollector(previousButton, chapterIndexer))
    }

    class PlaybackStateCollector(
        private val button: ImageButton,
        private val chapterList: ChapterList
    ) : FlowCollector<PlayerEvent> {
        override suspend fun emit(value: PlayerEvent) {
            // Visibility is set on every event, including event types that leave the enabled state
            // unchanged.
            button.isVisible = true
            when (value) {
                is PlayerEvent.SeekStart -> {
                    // The seek target in milliseconds is converted to seconds as a Float (65000 ms
                    // becomes 65.0) before the lookup; a negative index disables the button.
                    val currentSegment =
                        chapterList.findChapterIndex(value.seekTarget.milliseconds.toDouble(DurationUnit.SECONDS).toFloat())
                    button.isEnabled =
                        if (currentSegment > 0 || currentSegment == 0) true else false
                }
                is PlayerEvent.Position -> {
                    val currentSegment =
                        chapterList.findChapterIndex(value.contentPosition.milliseconds.toDouble(DurationUnit.SECONDS).toFloat())
                    // In the first chapter the button is enabled only once playback is more than 10 s past its start
                    button.isEnabled = when (currentSegment > 0 || currentSegment == 0) {
                        true -> when (currentSegment == 0) {
                            // For example, if chapter 0 begins at 0 ms, the button stays disabled
                            // at 9000 ms and is enabled at 10001 ms.
                            true -> value.contentPosition - 10000 > chapterList.getEnabledChapters()[currentSegment].timeBeginMs
                            else -> true
                        }
                        else -> false
                    }
                }
                else -> {}
            }
        }
    }

}
