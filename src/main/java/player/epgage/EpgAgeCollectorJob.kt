/*
 * Keeps an age label in step with the EPG data of the active playback. Each playback event is
 * searched for its first DependencyContainer item. When one is found, the collector held in the
 * shared jobRef is cancelled and a new one is launched on that container's events in the UI
 * session's state scope. Each EpgItem it receives then rewrites the text view on the main
 * dispatcher.
 */
package player.epgage

import androidx.appcompat.widget.AppCompatTextView
import ageinfo.AgeTextFormatter
import app.dependency.DependencyContainer
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import media.playback.events.PlaybackDataEvent
import no.tv2.android.lib.data.sumo.EpgItem
import player.ui3.PlayerUiSession

internal class EpgAgeCollectorJob(
    private val jobRef: Ref.ObjectRef<Job?>,
    private val uiSession: PlayerUiSession,
    private val view: AppCompatTextView,
) : suspend (PlaybackDataEvent) -> Unit {
    /**
     * Events with no active playback, or with no DependencyContainer among the items, leave the
     * current collector running.
     */
    override suspend operator fun invoke(event: PlaybackDataEvent) {
        val activeData =
            event.currentActive?.items?.filterIsInstance<DependencyContainer>()?.firstOrNull()
        if (activeData != null) {
            // Cancelling first ensures that only the newest container's events write to the view.
            jobRef.element?.cancel()
            jobRef.element =
                activeData.events
                    .onEach(EpgItemCollector(view))
                    .launchIn(uiSession.state)
        }
    }

    private class EpgItemCollector(
        private val view: AppCompatTextView,
    ) : suspend (EpgItem) -> Unit {
        override suspend operator fun invoke(
            epgItem: EpgItem,
        ) = withContext(Dispatchers.Main) {
            AgeTextUpdater(
                item = epgItem,
                view = view,
            ).update()
        }

        private class AgeTextUpdater(
            private val item: EpgItem,
            private val view: AppCompatTextView,
        ) {
            fun update() {
                // A null age gives null text, which clears the label instead of keeping the
                // previous item's age.
                item
                    .age
                    ?.let { AgeTextFormatter.AgeHelper.getAgeText(it) }
                    .let { view.text = it }
            }
        }
    }
}
