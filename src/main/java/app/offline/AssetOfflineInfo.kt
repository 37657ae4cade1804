package app.offline

import playback2.OfflinePlaybackInfoItem
import playback2.ParameterValue

/**
 * Carried in a playback's extras when the asset is downloaded: the key of its offline licence,
 * the local stream to play and the representations that were downloaded.
 */
data class AssetOfflineInfo(
    val offlineKey: String,
    val playbackInfoItem: OfflinePlaybackInfoItem?,
    val offlineRepresentations: List<Representation>?,
) : ParameterValue {

    /** Playable offline only with a licence key and a local stream. */
    fun isValid(): Boolean = offlineKey.isNotEmpty() && playbackInfoItem != null

    /** One downloaded track: its period, its group in the period and its track in the group. */
    data class Representation(
        val periodIndex: Int,
        val groupIndex: Int,
        val trackIndex: Int,
    )
}
