/*
 * Bundles a media id, its playback data and a nullable DaiAssetSession.
 */
package ads.session

import playback2.PlaybackData

data class AssetSessionData(
    val mediaId: String,
    val playbackData: PlaybackData,
    val daiAssetSession: DaiAssetSession?,
)
