/*
 * Image with optional src and branding strings, each null when missing from JSON, and parcelable.
 */
package no.tv2.sumo.data.ai.dto

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class ImageApi(
    val src: String? = null,
    val branding: String? = null
) : Parcelable
