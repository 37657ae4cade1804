/*
 * Fetches sponsor ads for one content item and drives their on-screen state from player events; a
 * null fetch result ends the run with nothing launched. Midrolls follow the player's pause state,
 * while pre- and post-rolls follow playback position through a handler that keeps the live start
 * timestamp and whether pre-rolls were shown. Each resulting state goes to an emitter on the
 * collector. When any ads exist, sponsor visibility events from the subtitle stream are forwarded
 * for tracking. All flows are launched in the caller's scope, so they run as long as it does.
 */
package normefen

import flowext.launchFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import media.playback.events.PlayerEvent
import media.playback.events.VideoPlayer
import playback.state.findEndCredits
import playback.state.isLive
import playback2.PlaybackData

class PlaybackDataChangedJob(private val collector: NormeFenDataCollector,  private val contentId: String, private val player: VideoPlayer, private val config: PlaybackData) {
    suspend fun run(scope: CoroutineScope) {
        // The fetch runs on the IO dispatcher, and run resumes on the caller's context afterwards.
        val result = withContext(collector.normeFenUseCase.appCoroutineDispatchers.io) { NormeFenFetchCoroutine(collector.normeFenUseCase, contentId)() } ?: return
        val hasMidrolls = result.midrolls.isNotEmpty()
        if (hasMidrolls) {
            // At most the first four midrolls are handed to the handler.
            val list = result.midrolls.subList(0, minOf(4, result.midrolls.size))
            val midHandlerFactory = collector.midSponsHandlerFactory
            val group = midHandlerFactory.create(list, { ad: SponsAd? -> collector.midStateEmitter.value = with(collector) { ad.toMidUiState() } })
            launchFlow(scope, player.events.audioEvents.filterIsInstance<PlayerEvent.PlayerState>()
                .onEach { state ->
                    // A random midroll is shown while paused, none otherwise
                    val picked: SponsAd? = if (state is PlayerEvent.PlayerState.Paused) {
                        val ads = group.ads
                        ads.random()
                    } else null
                    group.onAdClick.invoke(picked)
                })
        }

        // Live streams never get post-rolls, so for them only pre-rolls can make hasPrePost true.
        val postrolls = if (config.isLive()) emptyList() else result.postrolls
        val hasPrePost = result.prerolls.isNotEmpty() || postrolls.isNotEmpty()
        if (hasPrePost) {
            val prerolls = result.prerolls.subList(0, minOf(4, result.prerolls.size))
            val postrollList = postrolls.subList(0, minOf(4, postrolls.size))
            val prePostFactory = collector.preProSponsHandlerFactory
            // The handler's enabled flag means live mode here and selects the timestamp-based
            // branch below.
            val enabled = config.isLive()
            // Null when no end credits are found, in which case the non-live branch falls back to
            // 20 s before the end.
            val startMs: Long? = config.findEndCredits()?.timeBeginMs
            val handler = prePostFactory.create(enabled, prerolls, postrollList, startMs,
                { state: PrePostSponsUiState -> collector.prePostStateEmitter.value = state })
            launchFlow(scope, player.events.audioEvents.filterIsInstance<PlayerEvent.Position>()
                .onEach { position ->
                    val state: PrePostSponsUiState = if (position.isAd || position.contentPosition <= 0L || position.contentDuration <= 0L) handler.buildState()
                    else if (handler.enabled) {
                        // Live: pre-rolls are timed from the first live timestamp seen
                        val timestamp = position.livePositionTimestamp
                        // -1 means no live timestamp has been stored yet, so the first one becomes
                        // the reference point.
                        if (handler.lastPositionMs == -1L) {
                            handler.lastPositionMs = timestamp
                            handler.buildState()
                        } else {
                            val elapsed = timestamp - handler.lastPositionMs
                            if (!handler.preRollShown && handler.preRolls.isNotEmpty() && 9000 <= elapsed && elapsed < 9000 + handler.maxPreRollMs) {
                                // The window is split evenly among pre-rolls: with maxPreRollMs
                                // 20000, two ads and elapsed 19000, (10000 / 20000) * 2 = 1
                                // selects the second ad.
                                val index = (((elapsed - 9000) / handler.maxPreRollMs.toDouble()) * handler.preRolls.size).toInt()
                                PrePostSponsUiState.Show(handler.preRolls[index])
                            } else if (elapsed > 9000 + handler.maxPreRollMs) {
                                // Once set, this keeps pre-rolls from reappearing if timestamps
                                // fall back into the window.
                                handler.preRollShown = true
                                handler.buildState()
                            } else handler.buildState()
                        }
                    } else {
                        // Post-rolls end shortly before the end credits, or 20 s before the end without them
                        val creditsStart = handler.startTimeMs ?: (position.contentDuration - 20.toDuration(DurationUnit.SECONDS).inWholeMilliseconds)
                        // With a 3,600,000 ms item and no credits, creditsStart is 3,580,000 and
                        // postRollEnd is 3,578,000; with maxPostRollMs 30000, postRollStart is
                        // 3,548,000.
                        val postRollEnd = creditsStart - 2000
                        val postRollStart = postRollEnd - handler.maxPostRollMs
                        val contentPosition = position.contentPosition
                        // Pre-rolls are checked first, so they win where both windows overlap on
                        // short content.
                        if (!handler.preRollShown && handler.preRolls.isNotEmpty() && 500 <= contentPosition && contentPosition < 500 + handler.maxPreRollMs) {
                            val index = (((contentPosition - 500) / handler.maxPreRollMs.toDouble()) * handler.preRolls.size).toInt()
                            PrePostSponsUiState.Show(handler.preRolls[index])
                        } else if (handler.postRolls.isNotEmpty() && postRollStart <= contentPosition && contentPosition < postRollEnd) {
                            val index = (((contentPosition - postRollStart) / handler.maxPostRollMs.toDouble()) * handler.postRolls.size).toInt()
                            PrePostSponsUiState.Show(handler.postRolls[index])
                        } else if (contentPosition > 500 + handler.maxPreRollMs) {
                            // Passing the pre-roll window marks pre-rolls as shown, so seeking
                            // back to the start does not show them again.
                            handler.preRollShown = true
                            handler.buildState()
                        } else handler.buildState()
                    }
                    // Every position event emits a state, including the buildState fallback when
                    // no ad is selected.
                    handler.stateCallback.invoke(state)
                })
        }

        // Visibility events are tracked one at a time, because each tracking call finishes before
        // the next event is handled.
        if (hasMidrolls || hasPrePost) launchFlow(scope, player.events.subtitleEvents
            .filterIsInstance<SponsVisibleEvent>()
            .onEach { event ->
                TrackSponsAdJob(collector, event).run()
            })
    }
}
