/*
 * Describes which content and button a call-to-action event concerns; all four fields are required
 * strings, so JSON lacking any of these keys fails to deserialize.
 */
package no.tv2.sumo.data.ai.dto

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class CallToActionTrackingInfoDetailsApi(
    @SerialName("content_id")
    val contentId: String,
    @SerialName("content_title")
    val contentTitle: String,
    @SerialName("button_id")
    val buttonId: String,
    @SerialName("button_text")
    val buttonText: String,
): Parcelable
