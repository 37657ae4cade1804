/*
 * States for the mid-roll slot: idle, hidden, or showing one ad; hidden and shown both implement
 * MidVisibleState.
 */
package normefen

sealed class MidSponsUiState {
    object MidIdle: MidSponsUiState()
    interface MidVisibleState

    object MidHidden : MidSponsUiState(), MidVisibleState
    data class Show(val sponsAd: SponsAd) : MidSponsUiState(), MidVisibleState
}
