/*
 * Immutable data record describing a TV channel for the guide.
 */
package app.dependency2

data class Channel2(
    val id: Long, val assetId: Long, val logo: String,
    val displayName: String, val displayNumber: String
)
