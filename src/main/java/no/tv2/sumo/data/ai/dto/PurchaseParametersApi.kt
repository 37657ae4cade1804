/*
 * Carries a purchase's access type and content ID, read from snake_case JSON keys and passable
 * between Android components as a Parcelable.
 */
package no.tv2.sumo.data.ai.dto

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class PurchaseParametersApi(
    @SerialName("access_type")
    val accessType: String,
    @SerialName("content_id")
    val contentId: String,
) : Parcelable
