/*
 * Selects the season whose id matches itemId and reloads its episodes; an id with no match leaves
 * the season index and episodes untouched.
 */
package ai.detail.resolver

import app.content5.Content

internal class SelectedIndexAction(
    private val itemId: String,
    private val resolver: DetailContentStateResolverImpl
) : (Content.Show) -> Unit {
    override fun invoke(show: Content.Show) {
        val index = show.seasons.indexOfFirst { it.id == itemId }
        if (index != -1) {
            show.seasonIndex = index
            resolver.loadSeasonEpisodes(show, updateContent = false)
        }
    }
}
