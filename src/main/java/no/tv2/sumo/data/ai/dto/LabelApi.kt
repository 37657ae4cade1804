/*
 * Label with optional text and type, plus a theme that is DEFAULT when the field is omitted.
 */
package no.tv2.sumo.data.ai.dto

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class LabelApi(
    val text: String? = null,
    var type: String? = null,
    val theme: LabelThemeApi = LabelThemeApi.DEFAULT
) : Parcelable
