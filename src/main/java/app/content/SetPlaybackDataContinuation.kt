/*
 * Feeds each value from a live stream's EPG id emitter into the Mux session state. The function
 * only launches the collector in the given scope and returns; nothing is launched when the emitter
 * or its stream is null. From MuxService the scope belongs to playbackJob, so cancelling that job
 * stops the collector.
 */
package app.content

import analytics.di.SessionComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import media.playback.events.PlayerEvents
import player.state.EpgIdStreamEmitter

suspend fun setPlaybackData(
    scope: CoroutineScope,
    dataSource: EpgIdStreamEmitter?,
    provider: MuxService,
    playerEvents: PlayerEvents
) {
    dataSource?.stream()?.let { source ->
        source.onEach { streamData ->
            val muxSession = (provider.ensureSession(0, playerEvents) as SessionComponent).sessionProvider.get()
            muxSession.state = muxSession.state.onEvent(muxSession.muxStateActions, streamData)
        }.launchIn(scope)
    }
}
