/*
 * Serializable progress record holding an asset id, a nested offset and a nullable program id.
 */
package no.tv2.android.lib.data.sumo.base.data

import kotlinx.serialization.Serializable

@Serializable
data class LiveProgressApi(
    val assetId: Long,
    val offset: OffsetApi,
    val liveChannelProgramGpid: String?,
)
