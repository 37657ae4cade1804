/*
 * Exposes the view model's season and related combination as a suspend callable, passing both
 * states unchanged and returning its result.
 */
package app.detail

import app.detail.entities.DetailRelatedState
import app.detail.entities.DetailSeasonAndEpisodesState

internal class CombineSeasonRelatedReference(private val viewModel: DetailViewModel) {
    suspend operator fun invoke(seasonState: DetailSeasonAndEpisodesState, relatedState: DetailRelatedState) =
        viewModel.combineSeasonEpisodesAndRelated(seasonState, relatedState)
}
