/*
 * Pushes the season's episode details into the fragment's episodes adapter, using its diff
 * callback. rowState must be Available, and a null adapter skips the update.
 */
package app.detail.tv

import app.season.state.SeasonScreenState

class RowRefreshAction(private val fragment: DetailFragment, private val rowState: SeasonScreenState) : () -> Unit {
    override fun invoke() {
        fragment.episodesAdapter?.setItems((rowState as SeasonScreenState.Available).details, fragment.episodeDiffCallback)
    }
}
