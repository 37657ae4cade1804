/*
 * The pre/post-roll slot either shows one ad or is hidden, with flags for which rolls remain
 * available.
 */
package normefen

sealed class PrePostSponsUiState {
    data class Show(val sponsAd: SponsAd) : PrePostSponsUiState()
    data class Hide(
        val preAvailable: Boolean = false,
        val postAvailable: Boolean = false
    ) : PrePostSponsUiState()
}
