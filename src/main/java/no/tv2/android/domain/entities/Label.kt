/*
 * Text label with an optional type and url and a required LabelTheme; it is both Parcelable and
 * kotlinx Serializable.
 */
package no.tv2.android.domain.entities

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import app.content5.LabelTheme

@Parcelize
@Serializable
data class Label(
    val text: String,
    val type: String?,
    val url: String?,
    val theme: LabelTheme
) : Parcelable
