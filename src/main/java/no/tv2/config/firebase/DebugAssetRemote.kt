/*
 * Serializable pair of a name and an asset id; absent fields default to empty and zero.
 */
package no.tv2.config.firebase

import kotlinx.serialization.Serializable

@Serializable
data class DebugAssetRemote(
    val name: String = "",
    val assetId: Long = 0,
) {
    companion object
}
