/*
 * Serializable Asset subclass carrying the asset_id JSON field.
 */
package no.tv2.android.lib.data.sumo

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class Channel : Asset() {
    /**
     * Keeps -1 when the decoded JSON has no asset_id.
     */
    @SerialName("asset_id") var assetId: Long = -1
}
