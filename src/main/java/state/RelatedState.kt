package state

import model.AssetList

/**
 * The related rows of the TV detail screen, one asset list per row.
 */
sealed class RelatedState {
    object Loading : RelatedState()

    data class Loaded(val related: List<AssetList>) : RelatedState()
}
