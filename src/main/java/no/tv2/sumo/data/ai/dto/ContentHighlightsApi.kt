/*
 * Carries one asset id, serialized under the JSON key asset_id, and parcelable so it can pass
 * through Android bundles.
 */
package no.tv2.sumo.data.ai.dto

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class ContentHighlightsApi(
    @SerialName("asset_id")
    val assetId: String
): Parcelable
