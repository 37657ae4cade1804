package ima

import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer
import kotlinx.coroutines.launch
import media.playback.events.AdEvent2

/**
 * Tells the player session which ad media the IMA SDK has loaded, for the ad request tracking.
 * The other ad events reach the session through [ImaAdsEventListener] itself.
 */
class AdEventsProvider(
    private val adEventsListener: ImaAdsEventListener,
) : VideoAdPlayer.VideoAdPlayerCallback {

    /**
     * Dispatch is launched on the session's scope, not run inline in the SDK callback.
     */
    override fun onLoaded(adMediaInfo: AdMediaInfo) {
        val sessionInfoProvider = adEventsListener.provider
        sessionInfoProvider.config.launch {
            sessionInfoProvider.assetRepository.dispatch(
                AdEvent2.PlayAdMediaUrl(adMediaInfo.url)
            )
        }
    }
}
