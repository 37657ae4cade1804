/*
 * Starts start-over playback of an asset at a given position.
 */
package app.startover

class PlayAtPosition(
    val viewModel: StartOverViewModel,
    val assetId: Long,
    val startPosition: Long?,
) {
    suspend fun play() {
        // A missing position falls back to 0 before it reaches the loader.
        val position = startPosition ?: 0
        viewModel.playerLoader.resolveStartOverAndPlay(assetId, position)
    }
}
