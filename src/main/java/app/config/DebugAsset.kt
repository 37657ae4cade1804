/*
 * Pairs a name with a numeric asset id; both fields are required.
 */
package app.config

data class DebugAsset(
    val name: String,
    val assetId: Long
)
