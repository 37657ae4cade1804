/*
 * Keeps the pre- and post-roll ads for one playback, caps how long each roll phase may run, and
 * builds the hidden state that reports which rolls are still available. The factory creates it
 * along with the callback that receives PrePostSponsUiState updates.
 */
package normefen

import javax.inject.Inject

typealias PrePostStateUpdater = (PrePostSponsUiState) -> Unit

class PrePostSponsHandler(
    val enabled: Boolean,
    val preRolls: List<SponsAd>,
    val postRolls: List<SponsAd>,
    val startTimeMs: Long?,
    val stateCallback: PrePostStateUpdater,
) {
    // 5 s per roll, at most 15 s in total
    val maxPreRollMs = (5_000L * preRolls.size).run { if (this > 15_000L) 15_000L else this }
    /**
     * Example: 4 post-rolls give 20000 ms, clamped to 15000; an empty list gives 0.
     */
    val maxPostRollMs = (5_000L * postRolls.size).run { if (this > 15_000L) 15_000L else this }

    var preRollShown = false
    var lastPositionMs = -1L

    /**
     * Pre-roll stays available only until preRollShown is set; post-roll availability depends only
     * on the list being non-empty.
     */
    fun buildState() = PrePostSponsUiState.Hide(
        preAvailable = preRolls.isNotEmpty() && !preRollShown,
        postAvailable = postRolls.isNotEmpty(),
    )

    class PrePostSponsHandlerFactory @Inject constructor() {
        fun create(
            enabled: Boolean,
            preRolls: List<SponsAd>,
            postRolls: List<SponsAd>,
            startTimeMs: Long?,
            stateCallback: PrePostStateUpdater,
        ) = PrePostSponsHandler(enabled, preRolls, postRolls, startTimeMs, stateCallback)
    }

    companion object
}
