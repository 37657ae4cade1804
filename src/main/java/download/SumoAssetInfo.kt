/*
 * Bundles Sumo asset details, most of them nullable, with the raw Asset as a ParameterValue.
 */
package download

import no.tv2.android.lib.data.sumo.Asset
import no.tv2.android.lib.data.sumo.Metadata
import no.tv2.android.lib.data.sumo.Show
import playback2.ParameterValue

data class SumoAssetInfo(
    val metadataList: List<Metadata>?,
    val show: Show?,
    val assetType: String,
    val episodeTitle: String?,
    val episodeNumber: Int?,
    val raw: Asset
) : ParameterValue {

    /**
     * Read from raw once at construction and stored, not recomputed later.
     */
    val channelId = raw.channelId
}
