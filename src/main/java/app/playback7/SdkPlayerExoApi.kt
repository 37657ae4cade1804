package app.playback7

import android.content.Context
import app.coroutines.AppCoroutineDispatchers
import app.exoplayer.PlayerApi2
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
    private val sessionProvider: vg.a_2<PlayerSessionFactory>,
    private val playerEventsRegistry: PlayerEventsCoordinator2,
    private val coroutineDispatchers: AppCoroutineDispatchers
) : PlayerApi2 {

    private val capabilities = TvLibraryUtils.nonary

    private val errorMapper = PlaybackUtils

    /**
     * Returns the injected coordinator as is.
     */
    override fun getPlayerState(): PlayerEventsCoordinator2 = playerEventsRegistry

    override fun getAdBreaks(): PlaybackUtils = errorMapper

    override suspend fun createVideoPlayer(
        args: ViewCreatorArgs,
        scope: CoroutineScope,
        playerOptions: PlayerOptions
    ): VideoPlayer {
        // The view is built on the main dispatcher, as Android views belong on the main thread.
        // Session creation below runs in the caller's context.
        val view = withContext(coroutineDispatchers.mainDispatcher) {
            ExoPlayerView(context, null, 0, playerOptions.playbackOptions)
        }
        // Each call creates a new session, and its session value is returned as the VideoPlayer.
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

    override fun getAnalytics(): TvLibraryUtils = capabilities
}
