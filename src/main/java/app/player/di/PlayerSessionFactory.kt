package app.player.di

import app.player.view.ViewCreator
import kotlinx.coroutines.CoroutineScope
import no.tv2.android.lib.player.exo.view.ExoPlayerView
import player.config.MediaSource
import player.config.PlaybackOption

/**
 * Builds a session for one player view; playbackOptions carries the player's event options
 * (MediaSource list), adBreaks its PlaybackOption list.
 */
interface PlayerSessionFactory {
    fun create(
        exoPlayerView: ExoPlayerView,
        viewCreatorArgs: ViewCreator.ViewCreatorArgs,
        playbackOptions: List<MediaSource>,
        adBreaks: List<PlaybackOption>,
        apiKey: String,
        scope: CoroutineScope
    ): PlayerSession
}
