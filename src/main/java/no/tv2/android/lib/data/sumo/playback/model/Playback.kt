/*
 * Holds a decoded playback description for one asset version: its streams, plus optional stream
 * rules, log data, start time, download info, URLs and tvov data.
 */
package no.tv2.android.lib.data.sumo.playback.model

import java.time.OffsetDateTime
import kotlinx.serialization.Serializable
import no.tv2.android.lib.network.request.components.json.serializer.OffsetDateTimeSerializer

/**
 * Only assetId, versionId and streams lack defaults, so decoding fails when any of them is
 * missing; programStartTime is parsed through OffsetDateTimeSerializer.
 */
@Serializable
data class Playback(
    val assetId: Long,
    val versionId: String,
    val streams: List<Stream>,
    val streamRules: StreamRules? = null,
    val live: Boolean? = false,
    val logData: LogData? = null,
    @Serializable(with = OffsetDateTimeSerializer::class)
    val programStartTime: OffsetDateTime? = null,
    val downloadInfo: DownloadInfo? = null,
    val adsUrl: String? = null,
    val normeFenUrl: String? = null,
    val tvov: Tvov? = null
)
