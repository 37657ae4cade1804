package asset.result

import app.playback.model.PlaybackError
import app.result.Result
import no.tv2.android.lib.data.sumo.Asset

/**
 * A playback fetch that failed: the error and the asset it was fetched for.
 */
interface PlaybackFetchError : Result {
    val error: PlaybackError
    val asset: Asset
}
