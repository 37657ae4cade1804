/*
 * Polls a live-slots use case and publishes, through one state flow, the slot with the latest
 * start before the stored timestamp plus a tolerance. setTimestamp stores the time and reselects
 * from the last fetched slots, while createRequest loops forever, refetching, reselecting and
 * waiting. Failures and gaps fall back to a slot built from the stream source.
 */
package welmerix

import app.asset.resolver.LiveSlotsTrackingUseCase
import app.slot.Slot
import app.slot.SlotApi
import java.time.OffsetDateTime
import java.time.temporal.ChronoUnit
import java.util.TreeMap
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import logging.Logger
import playback2.StreamSource

class WelmerixLiveTrackingEmitter(
    private val liveSlotsTrackingUseCase: LiveSlotsTrackingUseCase,
    private val pollUrl: String,
    tvov: StreamSource,
    private val requestConfiguration: Callbacks = NoOpCallbacks,
) : SlotApi {

    /**
     * Built once from the stream source; a missing title or manifest URL trips !! and yields
     * Slot.Inactive instead.
     */
    private val initialState = try {
        Slot.Active(
            cq = tvov.title!!,
            stream = tvov.manifestUrl!!,
            dur = tvov.bitrate.toLong()
        )
    } catch (e: NullPointerException) {
        Slot.Inactive
    }

    private var currentTime: OffsetDateTime? = null
    /**
     * Empty until the first successful poll, so earlier selections find no slot.
     */
    private var slots: Map<OffsetDateTime, Slot> = mapOf()
    private var retryCount = 0
    private var selectedSlot: OffsetDateTime? = null

    private val slotState: MutableStateFlow<Slot> = MutableStateFlow(Slot.Inactive)

    override val scheduler: MutableStateFlow<Slot>
        get() = slotState

    override fun setTimestamp(time: OffsetDateTime) {
        currentTime = time
        selectSlot(time, beforeAppStart = true)
    }

    override suspend fun createRequest(): Nothing {
        while (true) {
            // Default 1000 ms wait, replaced by the interval the use case returns on success.
            var delay = POLLING_INTERVAL_MS

            try {
                val time = currentTime
                if (time != null) {
                    liveSlotsTrackingUseCase.getSlotsData(pollUrl, time)
                        .also { result ->
                            slots = TreeMap<OffsetDateTime, Slot>(result.slots)
                            selectSlot(time, beforeAppStart = false)
                            retryCount = 0
                            delay = result.interval
                        }
                } else {
                    selectedSlot = null
                    slotState.value =
                        if (currentTime == null) Slot.Inactive else initialState
                    requestConfiguration.onStart()
                }

            } catch (error: Exception) {
                Logger.logException(error)
                requestConfiguration.onStop()

                // Failures one to five only count up; from the sixth on, each failure drops the
                // selection until a success resets the count.
                if (retryCount >= MAX_RETRIES) {
                    selectedSlot = null
                    slotState.value =
                        if (currentTime == null) Slot.Inactive else initialState
                } else {
                    retryCount++
                }

                requestConfiguration.onStart()

            } catch (error: Throwable) {
                // Errors that are not Exceptions skip the retry count and reset the state at once.
                Logger.logFailure(error)
                selectedSlot = null
                slotState.value =
                    if (currentTime == null) Slot.Inactive else initialState
                requestConfiguration.onStart()
            }

            delay(delay)
        }
    }

    private fun selectSlot(targetTime: OffsetDateTime, beforeAppStart: Boolean) {
        // For a target of 10:00:00.000, a slot starting at 10:00:00.300 qualifies but one at
        // 10:00:00.500 does not, since isBefore is strict.
        val whenOverboundsSlot = targetTime.plus(BOUNDS_ERROR_MS, ChronoUnit.MILLIS)

        // Last slot starting before the target time, with a small tolerance
        var lastPassEntry: OffsetDateTime? = null
        for (entry in slots.keys) {
            requestConfiguration.onPoll()

            if (entry.isBefore(whenOverboundsSlot)) {
                lastPassEntry = entry
            }
        }

        val selectedSlot = lastPassEntry?.let(slots::get)

        when {
            // Selected same slot
            lastPassEntry != null && this.selectedSlot?.isEqual(lastPassEntry) == true
                    && (selectedSlot as? Slot.Active)?.stream == (slotState.value as? Slot.Active)?.stream -> {
                return
            }

            else -> {
                this.selectedSlot = lastPassEntry
                slotState.value = when (selectedSlot) {
                    // No slot found: setTimestamp publishes Inactive, a poll publishes the
                    // stream-source fallback.
                    null -> if (!beforeAppStart) initialState else Slot.Inactive
                    else -> selectedSlot
                }
            }
        }
    }

    companion object {
        private const val BOUNDS_ERROR_MS = 500L

        private const val MAX_RETRIES = 5
        private const val POLLING_INTERVAL_MS = 1L * 1_000
    }

    /**
     * onStart runs after every failure or iteration without a timestamp, onStop on each caught
     * Exception, onPoll once per slot key scanned.
     */
    interface Callbacks {
        fun onStart()
        fun onStop()
        fun onPoll()
    }

    object NoOpCallbacks : Callbacks {
        override fun onStart() = Unit

        override fun onStop() = Unit

        override fun onPoll() = Unit
    }
}
