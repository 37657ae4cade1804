/*
 * Rebuilds the header from the given detail and swaps it into the current Success content state;
 * any other state, including null, is left unchanged.
 */
package ai.detail.resolver

import app.season.state.DetailViewState
import app.season.state.PlaybackDetail

internal class HeaderUpdateAction(private val resolver: DetailContentStateResolverImpl) : (PlaybackDetail) -> Unit {
    override fun invoke(detail: PlaybackDetail) {
        val success = resolver.contentStateSource.value as? DetailViewState.Success ?: return
        val updatedHeader = resolver.toContentState(detail)
        resolver.contentStateSource.value = success.copy(header = updatedHeader)
    }
}
