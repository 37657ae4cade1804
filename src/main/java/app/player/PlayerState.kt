/*
 * Implements Player as a state machine in which every state wraps one shared ExoPlayerEngine and
 * transitions return a new state object, so callers must keep the returned Player. Volume, stop,
 * range, skip and seek reach the engine only in Playing or Paused, the ActivePlayerState states.
 * Loading videos yields Paused or Playing, reset leads to Idle or Prepared, and release detaches
 * the engine's listeners and view and ends in ReleasedState.
 */
package app.player

import playback2.PlaybackData
import kotlinx.coroutines.cancel
import timber.log.Timber

sealed class PlayerState(val engine: ExoPlayerEngine) : Player {
    /**
     * Each Boolean control follows one pattern: an ActivePlayerState passes a lambda for the
     * current asset source to engine.trySeek and returns its result, while any other state returns
     * false without touching the engine.
     */
    final override fun setVolume(value: Int): Boolean {
        return if (this is ActivePlayerState) {
            engine.trySeek(engine.assetSource, SelectTrackLambda(value))
        } else {
            false
        }
    }

    final override fun stop(): Boolean {
        return if (this is ActivePlayerState) {
            engine.trySeek(engine.assetSource, ReleaseLambda)
        } else {
            false
        }
    }

    /**
     * The asset source is prepared before the state is chosen. With playWhenReady true, it calls
     * setMuted(true) and returns PlayingState; otherwise it returns the PausedState built in run,
     * holding the same list.
     */
    override fun setVideos(
        videos: List<PlaybackData>,
        fromIndex: Int,
        startAtSeconds: Int?,
        playWhenReady: Boolean
    ): Player {
        engine.prepareAssetSource(videos, fromIndex, startAtSeconds)

        return PausedState(engine, videos).run {
            if (playWhenReady) {
                engine.setMuted(true)
                PlayingState(engine, videos)
            } else {
                this
            }
        }
    }

    final override fun setRange(from: Int, to: Int): Boolean {
        return if (this is ActivePlayerState) {
            engine.trySeek(engine.assetSource, SeekToPositionAndTimeLambda(from, to))
        } else {
            false
        }
    }

    final override fun skipNext(): Boolean {
        return if (this is ActivePlayerState) {
            engine.trySeek(engine.assetSource, SeekToEndLambda)
        } else {
            false
        }
    }

    final override fun seekTo(to: Int): Boolean {
        return if (this is ActivePlayerState) {
            engine.trySeek(engine.assetSource, SeekToPositionLambda(to))
        } else {
            false
        }
    }

    /**
     * Wraps the single video in a one-item list starting at index 0.
     */
    override fun setVideo(
        video: PlaybackData,
        startAtSeconds: Int?,
        playWhenReady: Boolean
    ): Player {
        return setVideos(listOf(video), 0, startAtSeconds, playWhenReady)
    }

    override fun release(): Player {
        engine.reset(true)
        engine.mediaSession.release()
        val eventsRegistry = engine.eventsRegistry
        val playerReference = engine.playerReference
        // The registry update runs while holding the registry's lock, and the result of remove is
        // assigned back to value.
        synchronized(eventsRegistry) {
            val sources = eventsRegistry.state
            sources.value = sources.value.remove(playerReference)
        }
        engine.playerScope.cancel()
        val view = engine.playerViewSupplier.get()
        val player = engine.player
        val events = engine.events

        // Detach the view and its debug overlay from the player
        val debugView = view.debugView
        if (debugView != null) {
            player.removeAnalyticsListener(debugView)
            player.clearVideoFrameMetadataListener(debugView)
        }
        // The view, the playback tracker and the state listener are each removed from the player,
        // and the tracker's position timer is cancelled and cleared, before player.release() runs.
        player.removeListener(view)
        player.clearVideoSurface()
        events.engine.listeners.remove(view)
        view.clearControls()
        view.removeAllViews()
        view.messageDisplayHandler = null
        view.controlsUi = null
        val playbackTracker = events.engine
        playbackTracker.positionTimer?.cancel()
        playbackTracker.positionTimer = null
        player.removeListener(playbackTracker)
        player.removeAnalyticsListener(playbackTracker)
        val stateListener = events.playbackDataEvents
        player.removeListener(stateListener)
        // The engine's ads provider never holds an ads loader (its flow stays null), so no loader
        // is released here.
        // A failure while releasing the player is only logged, so the caller still receives
        // ReleasedState.
        runCatching {
            player.release()
        }.exceptionOrNull()?.let { Timber.e(it) }
        return ReleasedState(engine)
    }


    /**
     * Calls engine.reset(false), where release passes true, and returns IdleState.
     */
    override fun reset(): Player {
        engine.reset(false)
        return IdleState(engine)
    }

    /**
     * States without their own play or pause return the same object unchanged.
     */
    override fun play(): Player {
        return this
    }

    override fun pause(): Player {
        return this
    }


    /**
     * Only reset is overridden, and it returns this state without calling engine.reset.
     */
    class IdleState(engine: ExoPlayerEngine) : PlayerState(engine) {
        override fun reset() = this

    }

    /**
     * Loading, reset and release return this state unchanged, play and pause are inherited no-ops,
     * and the Boolean controls return false, so no call reaches the engine once released.
     */
    class ReleasedState(engine: ExoPlayerEngine) : PlayerState(engine) {

        override fun setVideos(
            videos: List<PlaybackData>,
            fromIndex: Int,
            startAtSeconds: Int?,
            playWhenReady: Boolean
        ) = this

        override fun setVideo(
            video: PlaybackData,
            startAtSeconds: Int?,
            playWhenReady: Boolean
        ) = this

        override fun release() = this

        override fun reset() = this

    }

    /**
     * The Boolean controls return false here because this is not an ActivePlayerState. Play calls
     * player.prepare(), then setMuted(true), and moves to PlayingState with the same videos.
     */
    class PreparedState(engine: ExoPlayerEngine, val videos: List<PlaybackData>) :
        PlayerState(engine) {
        override fun play(): Player {
            engine.player.prepare().run {
                engine.setMuted(true)
                return PlayingState(engine, videos)
            }
        }

        override fun reset(): Player {
            engine.reset(false)
            return this
        }

    }

    /**
     * Pause calls setMuted(false) and returns PausedState, and reset returns PreparedState holding
     * the same list, so a later play prepares the player again.
     */
    class PlayingState(engine: ExoPlayerEngine, val videos: List<PlaybackData>) :
        PlayerState(engine), ActivePlayerState {
        override fun pause(): Player {
            engine.setMuted(false)
            return PausedState(engine, videos)
        }

        override fun reset(): Player {
            engine.reset(false)
            return PreparedState(engine, videos)
        }

    }

    /**
     * Play calls setMuted(true) and returns PlayingState with the same list, and reset leads to
     * PreparedState as in PlayingState.
     */
    class PausedState(engine: ExoPlayerEngine, val videos: List<PlaybackData>) :
        PlayerState(engine), ActivePlayerState {
        override fun play(): Player {
            engine.setMuted(true)
            return PlayingState(engine, videos)
        }

        override fun reset(): Player {
            engine.reset(false)
            return PreparedState(engine, videos)
        }

    }

}
