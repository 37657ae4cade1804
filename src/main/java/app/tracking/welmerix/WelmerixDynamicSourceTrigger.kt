/*
 * Runs slot-based tracking for a source whose schedule comes from SlotApi. start launches one
 * parent job in the service scope with three children: one collects the scheduler into
 * TrackSlotCollector, one issues the slot request, and one feeds audio events through
 * CollectorAdapter into SlotPositionUpdater. Because all three are children of that one job,
 * cancelling it in release stops all of them together.
 */
package app.tracking.welmerix

import app.slot.SlotApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import media.playback.events.PlayerEvents
import tracking.welmerix.WelmerixService

class WelmerixDynamicSourceTrigger(
    val service: WelmerixService,
    private val playerEvents: PlayerEvents,
    private val welmerixData: SlotApi
) : TrackerLifecycle {
    /**
     * Parent of all child coroutines; it is null before start and after release.
     */
    private var job: Job? = null
    override fun start() {
        job = service.scope.launch {
            launch {
                welmerixData.scheduler.collect(TrackSlotCollector(this@WelmerixDynamicSourceTrigger, playerEvents))
            }
            launch {
                welmerixData.createRequest()
            }
            launch {
                // Update the current slot position from playback events
                val slotPositionUpdater = SlotPositionUpdater(welmerixData)
                playerEvents.audioEvents.collect(
                    CollectorAdapter(
                        FlowCollector { value -> slotPositionUpdater(value) }
                    )
                )
            }
        }
    }

    override fun release() {
        job?.cancel()
        job = null
    }
}
