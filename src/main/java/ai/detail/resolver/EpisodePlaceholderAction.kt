/*
 * Callback that adds or drops a trailing Loading placeholder in the resolver's episode list from
 * the captured isLoading flag, then republishes episode state for the captured show when
 * updateContent is set.
 */
package ai.detail.resolver

import app.content5.Content
import app.season.state.ListItem

internal class EpisodePlaceholderAction(
    private val resolver: DetailContentStateResolverImpl,
    private val isLoading: Boolean,
    private val contentShow: Content.Show,
    private val updateContent: Boolean
) : (Content.Show) -> Unit {
    override fun invoke(updatedShow: Content.Show) {
        // Keep exactly one trailing loading item while episodes are loading
        resolver.episodes = when {
            // Appends only if the last item isn't already Loading, so repeated calls don't stack
            // placeholders.
            isLoading && resolver.episodes.lastOrNull() !is ListItem.Loading ->
                resolver.episodes + ListItem.Loading()
            // Drops just the last item, and only when it is Loading, so real episodes are never
            // removed.
            !isLoading && resolver.episodes.lastOrNull() is ListItem.Loading ->
                resolver.episodes.dropLast(1)
            else -> resolver.episodes
        }
        if (updateContent) resolver.publishEpisodesState(contentShow)
    }
}
