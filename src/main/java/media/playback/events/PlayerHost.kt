/*
 * Extends BaseView with three helper properties and one suspending call that builds a VideoPlayer
 * from view-creator arguments.
 */
package media.playback.events

import app.libraries.BaseView
import app.glide.TvLibraryUtils
import app.player.view.ViewCreator
import app.playback7.PlaybackUtils
import di.collections.PlayerEventsCoordinator2
import kotlinx.coroutines.CoroutineScope
import player.config.PlayerOptions

interface PlayerHost : BaseView {
    val playerState: PlayerEventsCoordinator2
    val adBreaks: PlaybackUtils
    /**
     * Suspends, and may return null instead of a VideoPlayer, so callers must check the result.
     */
    suspend fun processPlayback(
        args: ViewCreator.ViewCreatorArgs,
        playbackCoroutineScope: CoroutineScope,
        playerOptions: PlayerOptions?,
    ): VideoPlayer?
    val analytics: TvLibraryUtils
}
