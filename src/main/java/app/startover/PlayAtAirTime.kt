/*
 * Starts start-over playback of an asset from the moment it aired.
 */
package app.startover

import java.time.OffsetDateTime

class PlayAtAirTime(
    val viewModel: StartOverViewModel,
    val assetId: Long,
    val airTime: OffsetDateTime,
) {
    suspend fun play() {
        // The offset is normalised through the instant, so the loader always gets UTC epoch
        // milliseconds.
        viewModel.playerLoader.resolveStartOverAndPlay(assetId, airTime.toInstant().toEpochMilli())
    }
}
