/*
 * Turns IMA ad error events into playback errors and sends each one to the asset repository as an
 * ad error event, from a coroutine launched in the session's config scope.
 */
package ima

import ads.PlaybackError
import com.google.ads.interactivemedia.v3.api.AdError
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import javax.inject.Inject
import kotlinx.coroutines.launch
import media.playback.events.AdEvent2
import player.di.PlayerDependencies

class ImaAdsErrorListener @Inject constructor(
    private val sessionInfoProvider: PlayerDependencies,
) : AdErrorEvent.AdErrorListener {
    /**
     * Load and play errors carry the error code as text plus the raw error. A load error counts as
     * an empty tag only when its code is VAST_EMPTY_RESPONSE. A missing error or any other type
     * becomes Unknown with the message, which may be null.
     */
    private fun parse(event: AdErrorEvent): PlaybackError = when (event.error?.errorType) {
        AdError.AdErrorType.LOAD -> PlaybackError.Load(
            event.error.errorCode.toString(),
            event.error,
            emptyTag = event.error.errorCode == AdError.AdErrorCode.VAST_EMPTY_RESPONSE
        )
        AdError.AdErrorType.PLAY -> PlaybackError.Play(
            event.error.errorCode.toString(),
            event.error,
        )
        else -> PlaybackError.Unknown(
            event.error?.message,
        )
    }

    /**
     * Parsing runs inside the launched coroutine, not in the listener call itself.
     */
    override fun onAdError(adErrorEvent: AdErrorEvent) {
        sessionInfoProvider.config.launch {
            sessionInfoProvider.assetRepository.dispatch(
                AdEvent2.AdError(
                    parse(adErrorEvent)
                )
            )
        }
    }
}
