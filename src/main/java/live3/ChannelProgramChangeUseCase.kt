/*
 * Suspends until a channel's current program ends, then advances that channel to its next program
 * in place and returns it. Also looks up one channel in the live controller's latest state.
 */
package live3

import flows.firstValue
import java.time.OffsetDateTime
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import live.ChannelWithEpg
import live2.LiveControllerContract

class ChannelProgramChangeUseCase(
    private val liveController: LiveControllerContract,
) {
    suspend fun getChannelEpg(channelId: Long): ChannelWithEpg? {
        val content = liveController.state.firstValue()
        return (content.findById(channelId))
    }

    suspend fun getProgramChange(channel: ChannelWithEpg): ChannelWithEpg {
        // Waits until one second after the current program ends
        val delay = channel.currentProgram()?.endTime?.let { endTime ->
            endTime.isAfter(OffsetDateTime.now())
            // Example: an end 30 s from now gives 31000 ms. A past end time gives a non-positive
            // delay, which returns at once.
            endTime.toInstant().toEpochMilli() - OffsetDateTime.now().toInstant()
                .toEpochMilli() + TimeUnit.SECONDS.toMillis(1)
        } ?: FALLBACK_DELAY_MILLIS

        delay(delay)
        channel.updateCurrentIndex()
        return channel
    }

    companion object {
        /**
         * Used when there is no current program or it has no end time.
         */
        val FALLBACK_DELAY_MILLIS = TimeUnit.MINUTES.toMillis(5)
    }
}
