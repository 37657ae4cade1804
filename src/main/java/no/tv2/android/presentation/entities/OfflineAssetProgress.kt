package no.tv2.android.presentation.entities

import kotlinx.serialization.Serializable

/**
 * Object holding an offline progress point for the asset.
 */
@Serializable
data class OfflineAssetProgress(
    val profileId: String,
    val sessionId: String,
    val startTime: Long,
    val assetId: Long,
    val pos: Long
)
