/*
 * Carries an optional self_uri JSON value, and is parcelable so it can travel in Android bundles.
 */
package no.tv2.sumo.data.ai.dto

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class FeedsApi(
    @SerialName("self_uri")
    val selfUri: String? = null
) : Parcelable
