/*
 * Callback that reloads the given show's season episodes through the resolver, with updateContent
 * set to false.
 */
package ai.detail.resolver

import app.content5.Content

internal class ContentShowRefreshAction(
    private val resolver: DetailContentStateResolverImpl
) : (Content.Show) -> Unit {
    override fun invoke(refreshedShow: Content.Show) {
        resolver.loadSeasonEpisodes(refreshedShow, updateContent = false)
    }
}
