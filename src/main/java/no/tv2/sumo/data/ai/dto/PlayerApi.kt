/*
 * Holds one item's player data, decoded with kotlinx.serialization and passed between Android
 * components as a Parcelable.
 */
package no.tv2.sumo.data.ai.dto

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a key missing from the input decodes as null instead of
 * failing. SerialName maps snake_case keys to these properties, so playerButtonText reads
 * play_button_text.
 */
@Parcelize
@Serializable
data class PlayerApi(
    val title: String? = null,
    @SerialName("asset_id") val assetId: String? = null,
    @SerialName("content_id") val contentId: String? = null,
    @SerialName("chapter_id") val chapterId: String? = null,
    @SerialName("available_from") val availableFrom: String? = null,
    @SerialName("play_button_text") val playerButtonText: String? = null,
    @SerialName("upcoming_availability") val upcomingAvailability: String? = null,
    @SerialName("playback_info") val playbackInfo: String? = null,
    val url: String? = null,
    val live: Boolean? = null,
    val progress: ProgressApi? = null,
) : Parcelable
