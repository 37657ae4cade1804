package app.player.features

import android.view.View
import app.detail2.CallToActionClickListener
import app.feed2.ClickHandler
import app.feed2.PairedClickListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import media.playback.events.PlayerEvent
import no.tv2.android.player.base.ui.creator.features.PlayerContinueWatchingCreator
import player.ui3.PlayerUiSession

suspend fun PlayerContinueWatchingCreator.buildContinueWatching(
    holder: PlayerUiSession,
    creator: PlayerContinueWatchingCreator,
    cw: PlayerContinueWatchingCreator.PlayerContinueWatching
) {
    // Only end-of-asset position events outside ads, with absolute position and duration, offer
    // continue watching.
    holder.events.eventFlow()
        .filter { continueWatchingModel ->
            !holder.playerSession.isAdPlaying() &&
                    continueWatchingModel.position is AbsoluteVideoPosition &&
                    continueWatchingModel.duration is AbsoluteVideoDuration &&
                    continueWatchingModel.isSameAsset.not() &&
                    continueWatchingModel is PlayerEvent.Position &&
                    continueWatchingModel.isEnded

        }.mapNotNull { event ->
            val position = event.position as AbsoluteVideoPosition
            val duration = event.duration as AbsoluteVideoDuration
            val relevantOffset = relevantOffset(position.millis, duration.millis)
            // A null model drops the event, so nothing is shown for it.
            continueWatchingModelProvider.getContinueWatchingModelForPosisjonAndVarighet(
                position,
                duration,
                relevantOffset
            )
        }
        .collect {
            creator.run {
                // Runs on the main thread because it touches views and the player.
                withContext(Dispatchers.Main) {
                    featureManager.uiEvents.setLoading(true)
                    // Playback stays paused until one of the buttons is chosen.
                    holder.playerSession.pause()
                    val imageLoader = uiHelpers.imageConfig()
                    // Every button ends the loading state. True means restart from the beginning;
                    // false simply resumes.
                    val onContinueWatchingClick: (resolution: Boolean) -> Unit = { resolution ->
                        featureManager.uiEvents.setLoading(false)
                        if (resolution) {
                            // Launched in the player session scope, so the wait continues after
                            // the click handler returns.
                            holder.playerSession.scope().launch {
                                // Wait until regular content (not an ad) is playing before restarting
                                holder.events.playerEventFlow().awaitFirstMatch {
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
                    cw.buttonStartOver.setOnClickListener(CallToActionClickListener(1, onContinueWatchingClick, cw))
                    cw.buttonContinue.setOnClickListener(ClickHandler(1, onContinueWatchingClick, cw))
                    cw.buttonClose?.setOnClickListener(PairedClickListener(2, onContinueWatchingClick, cw))
                    imageLoader.loadImageUrl(
                        cw.imageBackground,
                        it.image,
                        withBackgroundColor = false,
                        alpha = 0.8f
                    )
                    cw.textTitle.text = it.title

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
        }
}
