package app.player.features

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import media.playback.events.PlayerEvent
import no.tv2.android.player.base.ui.creator.features.PlayerContinueWatchingCreator
import player.ui3.PlayerUiSession

/**
 * Shows the continue-watching prompt for [data] (the item passed the creator's filters: it starts at
 * its saved position) over the paused player, and wires its buttons.
 */
suspend fun PlayerContinueWatchingCreator.buildContinueWatching(
    holder: PlayerUiSession,
    cw: PlayerContinueWatchingCreator.PlayerContinueWatching,
    data: PlayerContinueWatchingCreator.ContinueWatchingData
) {
    // Runs on the main thread because it touches views and the player.
    withContext(Dispatchers.Main) {
        // Playback stays paused until one of the buttons is chosen.
        holder.playerSession.pause()
        val imageLoader = uiHelpers.imageConfig()
        // True means restart from the beginning; false simply resumes.
        val onContinueWatchingClick: (resolution: Boolean) -> Unit = { resolution ->
            if (resolution) {
                // Launched in the player session scope, so the wait continues after
                // the click handler returns.
                holder.playerSession.scope.launch {
                    // Wait until regular content (not an ad) is playing before restarting
                    holder.events.audioEvents.first {
                        (it is PlayerEvent.PlayerState.Playing && !it.isPlayingAd) ||
                                (
                                        it is PlayerEvent.PlayerState.Buffering
                                                && !it.isBufferingAd
                                        ) ||
                                (
                                        it is PlayerEvent.Position
                                                && !it.isAd
                                        )
                    }
                    // Seek and play go back to the main thread, after a non-ad event
                    // has been seen.
                    withContext(Dispatchers.Main) {
                        holder.playerSession.seekTo(0)
                        holder.playerSession.play()
                    }

                }
            } else holder.playerSession.play()
        }
        // Each button hides the prompt after its choice.
        cw.buttonStartOver.setOnClickListener { onContinueWatchingClick(true); cw.visibility = View.GONE }
        cw.buttonContinue.setOnClickListener { onContinueWatchingClick(false); cw.visibility = View.GONE }
        cw.buttonClose?.setOnClickListener { onContinueWatchingClick(false); cw.visibility = View.GONE }
        imageLoader.loadImageUrl(
            cw.imageBackground,
            data.image,
            false,
            alpha = 0.8f
        )
        cw.textTitle.text = data.title

        // Fades in from fully transparent over 400 ms.
        cw.alpha = 0f
        cw.visibility = View.VISIBLE
        cw.animate()
            .setDuration(400L)
            .alpha(1f)
            .withEndAction {
                // Focus is moved to start-over only after the fade ends.
                cw.buttonStartOver.requestFocus()
            }.start()
    }
}
