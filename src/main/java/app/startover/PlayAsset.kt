/*
 * Plays an asset by passing its id to the view model's player loader.
 */
package app.startover

class PlayAsset(val viewModel: StartOverViewModel, val assetId: Long) {
    suspend fun play() {
        viewModel.playerLoader.resolveAndPlay(assetId)
    }
}
