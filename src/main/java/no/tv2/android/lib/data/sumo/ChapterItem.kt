/*
 * Models one chapter of a media item for kotlinx.serialization, mapping snake_case keys such as
 * time_begin to camelCase properties.
 */
package no.tv2.android.lib.data.sumo

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so absent keys still decode; absent text, picture and type become
 * empty strings, not null.
 */
@Serializable
data class ChapterItem(
    val id: Long = 0,
    val title: String = "",
    val text: String? = "",
    @SerialName("time_begin") val timeBegin: Float = 0F,
    @SerialName("time_end") val timeEnd: Float = 0F,
    val presentable: Boolean = false,
    val picture: String? = "",
    val type: String? = "",
    val duration: Float? = null,
    @SerialName("asset_id") val assetId: Long? = null,
)
