/*
 * Restarts tracking for each emitted Slot. The service's current tracking always stops first. Only
 * an active slot gets a new session, built from the player events and started on the service's
 * sensor. Any other slot leaves tracking stopped.
 */
package app.tracking.welmerix

import app.slot.Slot
import kotlinx.coroutines.flow.FlowCollector
import media.playback.events.PlayerEvents

class TrackSlotCollector(
    private val welmerix: WelmerixDynamicSourceTrigger,
    private val slotUpdates: PlayerEvents,
) : FlowCollector<Slot> {
    suspend override fun emit(slot: Slot) {
        welmerix.service.stopTracking()
        if (slot is Slot.Active) {
            val newSlotTracker = welmerix.service.createSession(slotUpdates, slot)
            newSlotTracker.trackVideo(welmerix.service.getSensor())
        }
    }
}
