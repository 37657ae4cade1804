/*
 * A call-to-action model read from JSON with snake_case keys and passed between Android components
 * as a Parcelable; type and text are required, and the other fields default to null when their
 * keys are missing.
 */
package no.tv2.sumo.data.ai.dto

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@SuppressLint("ParcelCreator")
@Parcelize
@Serializable
data class ActionApi(
    val type: ActionTypeApi,
    val text: String,
    @SerialName("purchase_parameters")
    val purchaseParameters: PurchaseParametersApi? = null,
    @SerialName("external_app_url")
    val externalAppUrl: String? = null,
    @SerialName("tracking_info")
    val trackingInfoApi: CallToActionTrackingInfoApi? = null,
) : Parcelable
