/*
 * Maps IMA ad events to the player's own ad events and sends each mapped event to the asset
 * repository from a coroutine in the config scope. For most types, the ad details come from
 * parseInfo, which combines the IMA ad with the tag URI of the active playback. The spot id inside
 * those details is derived only when it is first read. Event types with no mapping are dropped.
 */
package ima

import ads.AdInfo
import com.google.ads.interactivemedia.v3.api.AdEvent
import javax.inject.Inject
import kotlinx.coroutines.launch
import player.di.PlayerDependencies
import player.state.AdInfoData

class ImaAdsEventListener @Inject constructor(
    val provider: PlayerDependencies
) : AdEvent.AdEventListener {
    /**
     * The name and version are fixed here and are not read from the SDK at runtime.
     */
    val imaSdkInfo = AdInfo.AdTechnology(
        name = "Google IMA SDK",
        version = "3.29.0",
    )

    /**
     * The regex is compiled once per listener, the first time a spot id is parsed.
     */
    val patternLazy = lazy {
        Regex("[A-Za-z\\d]+")
    }

    // Spot ids come from the trafficking parameters, otherwise from the ad wrapper ids
    private fun getSpotIdFromAdWrapper(event: AdEvent): String? =
        (event.ad.traffickingParameters.split("spotId=", ignoreCase = true).drop(1).mapNotNull {
            // Each piece following "spotId=" adds its first alphanumeric run. Wrapper ids are read
            // only when that gives nothing, and the results are joined with ", ".
            patternLazy.value.find(it)?.value
        }.takeIf { it.isNotEmpty() } ?: event.ad.adWrapperIds.mapNotNull {
            // Example: wrapper ids ["spotId:42", "abc"] give ["42"], joined as "42". A trafficking
            // string "spotId=ab1;x=2,SPOTID=c_d" instead yields "ab1, c".
            it.takeIf { it.startsWith("spotId:", true) }?.replace("spotId:", "")
        }.takeIf { it.isNotEmpty() })?.joinToString()

    /**
     * Returns null when the event carries no ad, so every mapped event built from it then has null
     * info.
     */
    private fun parseInfo(event: AdEvent): AdInfo? {
        val ad = event.ad ?: return null

        // Takes the tag URI from the first AdInfoData in the extras of the active playback. With
        // no active playback or no such entry it falls back to an empty string.
        val adTagUri = provider.assetRepository.playbackEvents
            .value.currentActive
            ?.run {
                (extra.filterIsInstance<AdInfoData>()
                    .firstOrNull())?.adTagUri
            }.orEmpty()
        // toLong truncates the ad duration toward zero, so 15.9 becomes 15.
        return AdInfo(
            adTagUri = adTagUri,
            adDuration = ad.duration.toLong(),
            slotId = lazy {
                // The spot id is lazy, so the split and regex work runs only if a consumer reads
                // slotId.
                getSpotIdFromAdWrapper(event)
            },
            customParameters = ad.traffickingParameters,
            adTechnology = imaSdkInfo,
            extra = AdExtra(event)
        )
    }

    override fun onAdEvent(adEvent: AdEvent) {
        // The info is lazy, so ContentPlaying, PlaybackIdle, ContentPaused and unmapped types
        // never parse the ad.
        val adInfoData = lazy {
            parseInfo(adEvent)
        }

        val playbackEvent = when (adEvent.type) {
            AdEvent.AdEventType.LOADED -> media.playback.events.AdEvent2.AdLoaded(
                adInfoData.value,
            )

            AdEvent.AdEventType.STARTED -> media.playback.events.AdEvent2.AdStarted(
                adInfoData.value,
            )

            AdEvent.AdEventType.SKIPPED -> media.playback.events.AdEvent2.AdSkipped(
                adInfoData.value,
            )

            AdEvent.AdEventType.PAUSED -> media.playback.events.AdEvent2.AdPaused(
                adInfoData.value,
            )

            AdEvent.AdEventType.AD_BUFFERING -> media.playback.events.AdEvent2.AdBuffering(
                adInfoData.value,
            )

            AdEvent.AdEventType.RESUMED -> media.playback.events.AdEvent2.AdResumed(
                adInfoData.value,
            )

            AdEvent.AdEventType.AD_PROGRESS -> media.playback.events.AdEvent2.AdProgress(
                adInfoData.value,
            )

            AdEvent.AdEventType.COMPLETED -> media.playback.events.AdEvent2.AdCompleted(
                adInfoData.value,
            )

            // The three quartile types share one event and differ by index: 0 first, 1 midpoint, 2
            // third.
            AdEvent.AdEventType.FIRST_QUARTILE -> media.playback.events.AdEvent2.AdQuartile(
                adInfoData.value,
                0
            )

            AdEvent.AdEventType.MIDPOINT -> media.playback.events.AdEvent2.AdQuartile(
                adInfoData.value,
                1
            )

            AdEvent.AdEventType.THIRD_QUARTILE -> media.playback.events.AdEvent2.AdQuartile(
                adInfoData.value,
                2
            )

            // A break start and a content pause request both become a pause before the ad.
            // Likewise, a break end and a resume request both become a resume.
            AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED,
            AdEvent.AdEventType.AD_BREAK_STARTED ->
                media.playback.events.AdEvent2.PlaybackPauseBeforeAd(
                    adInfoData.value,
                )

            AdEvent.AdEventType.AD_BREAK_ENDED,
            AdEvent.AdEventType.CONTENT_RESUME_REQUESTED ->
                media.playback.events.AdEvent2.PlaybackResumeAfterAd(
                    adInfoData.value,
                )

            AdEvent.AdEventType.LOG -> media.playback.events.AdEvent2.AdLog(
                adInfoData.value,
            )
            // These three events carry no ad info.
            AdEvent.AdEventType.ALL_ADS_COMPLETED -> media.playback.events.AdEvent2.ContentPlaying
            AdEvent.AdEventType.TAPPED -> media.playback.events.AdEvent2.PlaybackIdle
            AdEvent.AdEventType.CLICKED -> media.playback.events.AdEvent2.ContentPaused
            else -> null
        }
        // A null result from the when, meaning an unmapped type, sends nothing.
        playbackEvent?.let { event ->
            provider.config.launch {
                provider.assetRepository.dispatch(event)
            }
        }

    }
}
