/*
 * Implements ExoPlayerApi by building an ExoPlayerView on the main dispatcher and passing it to a
 * player session factory, along with the caller's arguments, options and coroutine scope. The
 * created session yields the VideoPlayer. The property getters expose the injected events
 * coordinator, the PlaybackUtils object and TvLibraryUtils.BUNDLE_SINK.
 */
package app.playback7

import android.content.Context
import app.coroutines.AppCoroutineDispatchers
import app.exoplayer.ExoPlayerApi
import app.glide.TvLibraryUtils
import app.player.di.PlayerSessionFactory
import app.player.view.ViewCreator.ViewCreatorArgs
import di.collections.PlayerEventsCoordinator2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import media.playback.events.VideoPlayer
import no.tv2.android.lib.player.exo.view.ExoPlayerView
import player.config.PlayerOptions

class SdkPlayerExoApi(
    private val context: Context,
    private val sessionProvider: javax.inject.Provider<PlayerSessionFactory>,
    private val playerEventsRegistry: PlayerEventsCoordinator2,
    private val coroutineDispatchers: AppCoroutineDispatchers
) : ExoPlayerApi {

    /**
     * Exposed unchanged through analytics.
     */
    private val capabilities = TvLibraryUtils.BUNDLE_SINK

    private val errorMapper = PlaybackUtils

    override val playerState: PlayerEventsCoordinator2 get() = playerEventsRegistry

    override val adBreaks: PlaybackUtils get() = errorMapper

    override suspend fun processPlayback(
        args: ViewCreatorArgs,
        playbackCoroutineScope: CoroutineScope,
        playerOptions: PlayerOptions?
    ): VideoPlayer? {
        // Without options there is nothing to play: no player is made.
        playerOptions ?: return null
        val scope = playbackCoroutineScope
        // The view is constructed on mainDispatcher, and processPlayback suspends until it is
        // ready.
        val view = withContext(coroutineDispatchers.mainDispatcher) {
            ExoPlayerView(context, null, 0, playerOptions.playbackOptions)
        }
        // A new factory is taken from the provider on each call; the created component's session
        // is resolved with get() and returned.
        return sessionProvider
            .get()
            .create(
                view,
                args,
                playerOptions.eventOptions,
                playerOptions.playbackOptions,
                playerOptions.playerReference,
                scope
            )
            .session
            .get()
    }

    override val analytics: TvLibraryUtils get() = capabilities
}
