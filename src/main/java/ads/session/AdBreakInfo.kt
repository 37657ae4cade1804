/*
 * Immutable record of one ad break and the ads it holds.
 */
package ads.session

data class AdBreakInfo(
    val id: String,
    val start: Long,
    val end: Long,
    val duration: Int,
    val active: Boolean,
    val ads: List<AdInfo>,
)
