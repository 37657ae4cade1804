/*
 * Exposes the related-feeds state flow on top of ViewHandle.
 */
package app.detail3

import app.navigation.handle.ViewHandle
import app.season.state.FeedsState
import kotlinx.coroutines.flow.MutableStateFlow

interface RelatedResolver : ViewHandle{
  fun getRelatedState(): MutableStateFlow<FeedsState>
}
