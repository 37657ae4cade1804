/*
 * Describes one continue-watching entry as JSON with snake_case keys, read and written through
 * kotlinx.serialization, with the engagement time handled by a dedicated OffsetDateTime
 * serializer.
 */
package no.tv2.sumo.data.ai.dto

import java.time.OffsetDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import no.tv2.android.lib.network.request.components.json.serializer.OffsetDateTimeSerializer

/**
 * Only playback position, episode and season have null defaults and may be absent from the JSON;
 * decoding fails if any other field is missing.
 */
@Serializable
data class ContinueWatchingApi(
    val type: TypeApi,
    @SerialName("watch_next_type")
    val watchNextType: WatchTypeApi,
    @SerialName("internal_provider_id")
    val internalProviderId: String,
    val title: String,
    val description: String,
    @SerialName("poster_art_url")
    val posterArtUrl: String,
    @SerialName("duration_millis")
    val durationMillis: Int,
    @SerialName("last_playback_position_millis")
    val lastPlaybackPositionMillis: Int? = null,
    @SerialName("last_engagement_time")
    @Serializable(with = OffsetDateTimeSerializer::class)
    val lastEngagementTime: OffsetDateTime,
    @SerialName("episode_number")
    val episodeNumber: Int? = null,
    @SerialName("season_number")
    val seasonNumber: Int? = null,
)
