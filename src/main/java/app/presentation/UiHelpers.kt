/*
 * Groups the setup, device, formatting, analytics and accessibility dependencies that presentation
 * code needs into one value passed as a single object.
 */
package app.presentation

import app.context2.DeviceInfo
import app.controllers.AccessibilityFocusManager
import app.glide.generated.DeviceModelFlags
import app.glide.generated.StringFormatter
import app.glide2.SumoImageLoader
import app.model.Setup
import app.session.state.AppInfoProvider
import app.ui.ImageLoaderHolder
import analytics.AnalyticsController
import analytics.FeedCardTracker

data class UiHelpers(
    val setup: Setup,
    val appInfoProvider: AppInfoProvider,
    val deviceInfo: DeviceInfo,
    val deviceInfoExt: DeviceModelFlags,
    private val fragmentImageLoader: dagger.Lazy<ImageLoaderHolder>,
    val textHelper: StringFormatter,
    val appDateFormatter: DateFormatHelper,
    val expirationFormatter: TimeLeftFormatter,
    val analyticsController: AnalyticsController,
    val feedMetricsTracker: FeedCardTracker,
    val accessibilityController: AccessibilityFocusManager
) {
    /**
     * Resolves the dagger Lazy only when called, so the image loader holder is created on first
     * use and later calls reuse that instance.
     */
    fun imageConfig(): SumoImageLoader = fragmentImageLoader.get().imageLoader
}
