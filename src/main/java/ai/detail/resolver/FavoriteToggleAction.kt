/*
 * Toggles the detail's my-list membership: sends the favorite to the list controller when present,
 * flips inMyList even without one, then rebuilds the header.
 */
package ai.detail.resolver

import app.season.state.PlaybackDetail

internal class FavoriteToggleAction(private val resolver: DetailContentStateResolverImpl) : (PlaybackDetail) -> Unit {
    override fun invoke(detail: PlaybackDetail) {
        detail.content.favorite?.let { resolver.myListController.addOrRemove(it) }
        detail.content.inMyList = !detail.content.inMyList
        resolver.withDetail(HeaderUpdateAction(resolver))
    }
}
