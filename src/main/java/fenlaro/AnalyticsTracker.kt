/*
 * Turns product and poster details into analytics parameter bundles and sends poster display and
 * click events through the controller. Each method lists its parameters as pairs. The shared
 * toBundle helper drops absent pairs and converts the rest into a Bundle. buildEventParams only
 * returns that bundle and does not send it.
 */
package fenlaro

import analytics.AnalyticsController
import android.os.Bundle
import androidx.core.os.bundleOf
import app.session.state.AppInfoProvider
import app.analytics.events.TrackingParam
import app.feature.AnalyticsEvent
import app.feature.AnalyticsParam

class AnalyticsTracker(
    val tracker: AnalyticsController,
    private val brandProvider: AppInfoProvider
) {
    /**
     * The brand comes from the app info provider, not the arguments. The asset name and content id
     * are added only when non-null, so an AssetData with both null yields just the five item keys.
     */
    fun buildEventParams(
        assetData: AssetData,
        analyticsData: AnalyticsData
    ) = toBundle(
        AnalyticsParam.ITEM_ID to analyticsData.productId,
        AnalyticsParam.ITEM_NAME to analyticsData.productName,
        AnalyticsParam.ITEM_BRAND to brandProvider.brand,
        AnalyticsParam.PRICE to analyticsData.price,
        AnalyticsParam.QUANTITY to analyticsData.quantity,
        assetData.contentTitle?.let { AnalyticsParam.ASSET_NAME to it },
        assetData.contentId?.let { AnalyticsParam.CONTENT_ID to it },
    )

    /**
     * When options is left at its null default, the OPTIONS key is omitted entirely.
     */
    fun trackPoster(posterName: String, posterTitle: String, assetData: AssetData, options: String? = null) {
        val event = AnalyticsEvent.POSTER_SHOWN.event
        val params = toBundle(
            AnalyticsParam.POSTER_NAME to posterName,
            AnalyticsParam.POSTER_TITLE to posterTitle,
            assetData.contentTitle?.let { AnalyticsParam.ASSET_NAME to it },
            assetData.contentId?.let { AnalyticsParam.CONTENT_ID to it },
            options?.let { AnalyticsParam.OPTIONS to it },
        )
        tracker.sendAnalyticsEvent(params, event)
    }

    @Suppress("LongParameterList")
    fun trackPosterClick(
        posterName: String,
        posterTitle: String,
        buttonClicked: String?,
        assetData: AssetData,
        options: String?
    ) {
        val event = AnalyticsEvent.POSTER_CLICK.event
        // BUTTON_CLICKED is always paired, unlike the optional entries. A null buttonClicked
        // therefore still puts the key into the bundle, with a null value.
        val params = toBundle(
            AnalyticsParam.POSTER_NAME to posterName,
            AnalyticsParam.POSTER_TITLE to posterTitle,
            assetData.contentTitle?.let { AnalyticsParam.ASSET_NAME to it },
            assetData.contentId?.let { AnalyticsParam.CONTENT_ID to it },
            options?.let { AnalyticsParam.OPTIONS to it },
            AnalyticsParam.BUTTON_CLICKED to buttonClicked
        )
        tracker.sendAnalyticsEvent(params, event)
    }

    companion object {
        // Skips absent entries and keys the rest by their tracking parameter name.
        @JvmStatic
        fun toBundle(vararg pairs: Pair<TrackingParam, Any?>?): Bundle {
            // Only whole null pairs are removed here. A pair whose value is null survives and
            // reaches the bundle.
            val list = pairs.filterNotNull()
            // Keys become each parameter's param string. If a key repeats, the later entry put
            // into the Bundle wins.
            val mapped = list.map { it.first.param to it.second }
            val mappedArray = mapped.toTypedArray()
            return bundleOf(*mappedArray)
        }
    }
}
