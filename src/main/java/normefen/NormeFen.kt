/*
 * Holds one playback's ads, split into pre-roll, mid-roll and post-roll lists.
 */
package normefen

data class NormeFen(
    val prerolls: List<SponsAd>,
    val midrolls: List<SponsAd>,
    val postrolls: List<SponsAd>,
)
