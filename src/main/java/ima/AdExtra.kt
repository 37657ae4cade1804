package ima

import ads.AdExtraProvider
import ads.AdMeta
import com.google.ads.interactivemedia.v3.api.AdEvent

/**
 * The IMA ad of an event as [AdMeta]. An event that carries no ad has none.
 */
class AdExtra(private val event: AdEvent) : AdExtraProvider {

    override fun getExtra(): AdMeta? {
        val ad = event.ad ?: return null
        return AdMeta(
            id = ad.adId ?: "NA",
            title = ad.title,
            system = ad.adSystem ?: "NA",
            advertiser = ad.advertiserName,
            creativeId = ad.creativeId.orEmpty(),
            creativeName = ad.creativeAdId.orEmpty(),
            description = ad.description,
            podSequence = ad.adPodInfo?.podIndex?.toString(),
            podPosition = ad.adPodInfo?.adPosition?.toString().orEmpty(),
            universalAdId = ad.universalAdIds?.firstOrNull()?.let {
                AdMeta.UniversalAdId(it.adIdValue ?: "NA", it.adIdRegistry ?: "NA")
            },
            // The first wrapper is the outermost one the ad was reached through.
            firstWrapper = ad.adWrapperIds?.firstOrNull()?.let { wrapperId ->
                AdMeta.FirstWrapper(
                    id = wrapperId,
                    system = ad.adWrapperSystems?.firstOrNull() ?: "NA",
                    creativeId = ad.adWrapperCreativeIds?.firstOrNull() ?: "NA",
                )
            },
        )
    }
}
