/*
 * Decides once per run which related content and provider button the collector's SyvavelState
 * carries, then ties it to player stop events. run reads the first profile state, picks a label
 * from the first matching payment provider and fetches related items. A thrown or null fetch
 * resets the state to Idle. Otherwise the new data is merged by update, then toggled at once if
 * playback already stopped; if the result is Hide, later Stopped or Ended audio events toggle it.
 */
package app.feed4

import app.content3.EmptyContent
import app.content5.UserProfileState
import download.SumoAssetInfo
import syvavel.SyvavelData
import syvavel.SyvavelState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import media.playback.events.PlayerEvent
import media.playback.events.VideoPlayer
import no.amedia.direktesport.R
import playback2.PlaybackData

class SyvaVelPlaybackCoroutine(
    private val playbackData: PlaybackData,
    private val collector: SyvaVelDataCollector,
    private val playerSession: VideoPlayer
) {

    suspend fun run(scope: CoroutineScope) {
        val sumoAssetInfo = playbackData.extra.filterIsInstance(SumoAssetInfo::class.java).firstOrNull()
        // A show id, when present, wins over the asset id, and isShowType then asks for
        // category-based related items.
        val assetId = sumoAssetInfo?.show?.id ?: playbackData.asset.id
        val isShowType = sumoAssetInfo?.show != null
        val isLive = playbackData.extra.any { info -> info is EmptyContent }
        // first() suspends until the combined flow emits; any state other than Logged yields null
        // subscription info.
        val subscriptionInfo = collector.configUserProfileStateUseCase.combinedStateFlow().first().userProfileState.let {
            (it as? UserProfileState.Logged)?.subscriptionInfo
        }

        // TELENOR catch-up on live content later drops the related items (passed as null) while
        // still allowing the button.
        val isTelenorCatchup = isLive &&
            subscriptionInfo?.paymentProviders?.contains("TELENOR") == true &&
                    subscriptionInfo?.catchupOnly?.contains("TELENOR") == true
        // Branch order decides ties: a profile listing both TELIA and TELENOR gets the TELIA
        // label.
        val buttonText = when {
            subscriptionInfo?.paymentProviders?.contains("TELIA") == true ->
                collector.textHelper.formatString(R.string.player_syvavel_button_go_back_to_telia)

            subscriptionInfo?.paymentProviders?.contains("ALLENTE") == true ->
                collector.textHelper.formatString(R.string.player_syvavel_button_go_back_to_allente)

            subscriptionInfo?.paymentProviders?.contains("ALTIBOX") == true ->
                collector.textHelper.formatString(R.string.player_syvavel_button_go_back_to_altibox)

            subscriptionInfo?.paymentProviders?.contains("TELENOR") == true ->
                collector.textHelper.formatString(R.string.player_syvavel_button_go_back_to_telenor)

            else -> null
        }
        // Any exception from the related lookup is swallowed and handled like a null result.
        runCatching {
            collector.relatedUseCase.getRelatedForSyvavel(
                isCategory = isShowType,
                itemId = assetId
            )
        }.getOrNull().let { state ->
            if (state == null) {
                collector.stateEmitter.value = SyvavelState.Idle
            } else {
                // The button is marked visible only for live playback with a recognised provider
                // label.
                collector.stateEmitter.value =
                    collector.stateEmitter.value.update(
                        SyvavelData(
                            state.takeIf { !isTelenorCatchup },
                            isLive && buttonText != null,
                            buttonText
                        )
                    )
                // Covers playback that stopped before now; otherwise a Hide state toggles on every
                // later end of playback (Stopped, or the player's Ended) while scope lives.
                if (playerSession.events.eventCache.get<PlayerEvent.PlayerState>(PlayerEvent.PlayerState) is PlayerEvent.PlayerState.Stopped) {
                    collector.stateEmitter.value = collector.stateEmitter.value.toggle()
                } else if (collector.stateEmitter.value is SyvavelState.Hide) {
                    val flow = playerSession.events.audioEvents
                        .filter { it is PlayerEvent.PlayerState.Stopped || it is PlayerEvent.PlayerState.Ended }
                    flow.onEach { collector.stateEmitter.value = collector.stateEmitter.value.toggle() }
                        .launchIn(scope)
                }
            }
        }
    }
}
