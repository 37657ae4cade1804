/*
 * A view handle that exposes a mutable trailer playback state and a stop operation.
 */
package app.feed5

import app.navigation.handle.ViewHandle
import app.season.state.PlaybackState
import kotlinx.coroutines.flow.MutableStateFlow

interface TrailerResolver : ViewHandle {

    fun stop()

    val trailerState: MutableStateFlow<PlaybackState>
}
