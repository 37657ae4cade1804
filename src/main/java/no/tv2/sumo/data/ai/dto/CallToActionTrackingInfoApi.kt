/*
 * Pairs a tracking event URI with its details; JSON keys are mapped through kotlinx.serialization,
 * and Parcelize lets it travel in Android bundles.
 */
package no.tv2.sumo.data.ai.dto

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class CallToActionTrackingInfoApi(
    @SerialName("event_uri")
    val eventUri: String,
    @SerialName("details")
    val details: CallToActionTrackingInfoDetailsApi,
) : Parcelable
