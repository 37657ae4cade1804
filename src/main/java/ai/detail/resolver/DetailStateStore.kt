/*
 * Extends ViewHandle with nullable read-only StateFlows for the header and the content view state,
 * plus a setter for a per-item boolean.
 */
package ai.detail.resolver

import app.navigation.handle.ViewHandle
import app.season.state.DetailViewState
import app.season.state.HeaderState
import app.season.state.PlaybackDetail
import kotlinx.coroutines.flow.StateFlow

/**
 * State flows and detail access of the detail resolver.
 */
interface DetailStateStore : ViewHandle {
    val headerState: StateFlow<HeaderState?>
    val contentState: StateFlow<DetailViewState?>
    /**
     * Runs block with the current PlaybackDetail, so callers read or mutate it there.
     */
    fun withDetail(block: (PlaybackDetail) -> Unit)
    fun setItemState(itemId: String, state: Boolean)
}
