/*
 * Holds state shared by related-content loading: a feed state flow that starts Empty and a loading
 * flag.
 */
package app.related

import app.content2.RelatedUseCase
import app.feed.state.FeedState
import kotlinx.coroutines.flow.MutableStateFlow
import java.util.concurrent.atomic.AtomicBoolean

class RelatedDataCollector(
    val relatedUseCase: RelatedUseCase,
) {
    val stateEmitter = MutableStateFlow<FeedState>(FeedState.Empty)
    var loading = AtomicBoolean(false)
}
