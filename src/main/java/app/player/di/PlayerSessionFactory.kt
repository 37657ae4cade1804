package app.player.di

import app.player.view.ViewCreator
import kotlinx.coroutines.CoroutineScope
import no.tv2.android.lib.player.exo.view.ExoPlayerView
import player.config.PlaybackOption

/**
 * Builds a session for one player view; playbackOptions and adBreaks share the PlaybackOption
 * type.
 */
interface PlayerSessionFactory {
    fun create(
        exoPlayerView: ExoPlayerView,
        viewCreatorArgs: ViewCreator.ViewCreatorArgs,
        playbackOptions: List<PlaybackOption>,
        adBreaks: List<PlaybackOption>,
        apiKey: String,
        scope: CoroutineScope
    ): PlayerSession
}
