/*
 * Callback that asks the resolver to load more episodes of the show's current season, with
 * updateContent set.
 */
package ai.detail.resolver

import app.content5.Content

internal class EpisodeLoadCheckAction(
    private val resolver: DetailContentStateResolverImpl
) : (Content.Show) -> Unit {
    override fun invoke(updatedShow: Content.Show) {
        // A null job counts as idle, because null isActive is not true.
        if (resolver.jobEpisodes?.isActive != true && updatedShow.seasons.isNotEmpty()) {
            val season = updatedShow.currentSeason
            // A total of -1 always loads; otherwise, for example, count 20 of total 40 loads and
            // 40 of 40 stops.
            if (season.paginationTotal == -1 || season.paginationCount < season.paginationTotal) {
                resolver.loadSeasonEpisodes(updatedShow, updateContent = true)
            }
        }
    }
}
