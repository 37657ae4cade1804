/*
 * Sends app analytics through AnalyticsApi. Construction sets user properties for the app, device
 * and build environment. After that, most log methods resolve their parameter keys, and usually
 * their event name, from string resources through the StringFormatter, then fill a Bundle and hand
 * it to analyticsApi.logEvent. Visible feed items are not sent one by one: they are pushed into
 * the PromotionsTracker's subject and batched by a BufferedFlusher that is subscribed on the first
 * visible item. Item clicks and the native back button push Unit into the tracker's
 * promotionsBuffer, the same relay given to that flusher. The bundle builders convert millisecond
 * times to whole seconds.
 */
package analytics

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.annotation.StringRes
import app.analytics2.AnalyticsApi
import app.context2.DeviceInfo
import app.glide.generated.StringFormatter
import app.model.ContentMetadata
import app.model.Setup
import app.presentation.BufferedFlusher
import app.session.state.AppInfoProvider
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import logging.Logger2
import no.amedia.direktesport.R

class AnalyticsController(
        context: Context,
        setup: Setup,
        appInfoProvider: AppInfoProvider,
        deviceInfo: DeviceInfo,
        private val resourcesHelper: StringFormatter,
        val analyticsFeedTracker: PromotionsTracker,
        val analyticsApi: AnalyticsApi
) {
    /**
     * Every parameter key and resource-based event name in this class is resolved through this
     * call.
     */
    fun getString(@StringRes id: Int): String = resourcesHelper.formatString(id)

    init {
        analyticsApi.setUserProperty("appName", appInfoProvider.appName)
        // Unlike the other properties, department is read through the Context, not through the
        // StringFormatter.
        analyticsApi.setUserProperty("department", context.getString(R.string.base_app_name))
        analyticsApi.setUserProperty("deviceCategory", deviceInfo.deviceType)
        analyticsApi.setUserProperty("screenSize", deviceInfo.screenSizeLabel)
        // Build type "stage" takes precedence over the debug flag; when neither applies, no
        // environment property is set at all.
        when {
            setup.buildType == "stage" -> analyticsApi.setUserProperty("environment", "stage")
            setup.debug -> analyticsApi.setUserProperty("environment", "debug")
        }
    }

    /**
     * Both keys are always written; a null assetId or assetName is stored as a null value under
     * its key rather than left out.
     */
    fun createAssetBundle(assetName: String?, assetId: Long?) : Bundle {
        val bundle = Bundle(2)
        bundle.putString(getString(R.string.analytics_key_assetId), assetId?.toString())
        bundle.putString(getString(R.string.analytics_key_assetName), assetName)
        return bundle
    }

    fun logChapterSelected(assetName: String, assetId: Long?) {
        val bundle = createAssetBundle(assetName, assetId)
        // Chapter selection is recorded as a button action on top of the two asset keys.
        bundle.putString(getString(R.string.analytics_key_actionType), getString(R.string.analytics_value_actionType_button))
        trackEvent(R.string.ui_action_chapter_selected, bundle)
    }

    fun logPosterShown(title: String, posterName: String, assetId: Long? = null) {
        Logger2.setTag("AnalyticsController")
        Logger2.debug("title: $title, posterName: $posterName")
        val bundle = Bundle()
        bundle.putString(getString(R.string.analytics_key_posterTitle), title)
        bundle.putString(getString(R.string.analytics_key_posterName), posterName)
        // Here the asset id key is added only when an id is given, unlike createAssetBundle, which
        // always writes it.
        assetId?.let { bundle.putString(getString(R.string.analytics_key_assetId), it.toString()) }
        trackEvent(R.string.analytics_poster_shown, bundle)
    }

    fun logPosterClick(title: String, posterName: String, button: String, assetId: Long? = null) {
        Logger2.setTag("AnalyticsController")
        Logger2.debug("title: $title, posterName: $posterName, button: $button")
        val bundle = Bundle()
        bundle.putString(getString(R.string.analytics_key_posterTitle), title)
        bundle.putString(getString(R.string.analytics_key_posterName), posterName)
        bundle.putString(getString(R.string.analytics_key_buttonClicked), button)
        assetId?.let { bundle.putString(getString(R.string.analytics_key_assetId), it.toString()) }
        trackEvent(R.string.analytics_poster_click, bundle)
    }

    /**
     * Records the back press, then pushes Unit into promotionsBuffer, the relay passed to the
     * BufferedFlusher in logItemVisible.
     */
    fun logNativeBackButton() {
        trackEvent(R.string.analytics_navigation_native_back_button)
        analyticsFeedTracker.promotionsBuffer.accept(Unit)
    }

    fun logScreenView(activity: Activity, screenName: String) {
        Logger2.setTag("AnalyticsController")
        Logger2.debug("screenView $screenName")
        // Screen views skip the Bundle path and go to logScreen with the activity.
        analyticsApi.logScreen(activity, screenName)
    }

    fun logVideoTriggerPlay(assetId: Long, assetName: String, offlineVideo: Boolean, preloadedVideo: Boolean = false) {
        val bundle = Bundle(4)
        bundle.putString(getString(R.string.analytics_key_assetId), assetId.toString())
        bundle.putString(getString(R.string.analytics_key_assetName), assetName)
        // Booleans are sent as the strings "true" or "false".
        bundle.putString(getString(R.string.analytics_key_offlineVideo), offlineVideo.toString())
        bundle.putString(getString(R.string.analytics_key_preloadedVideo), preloadedVideo.toString())
        trackEvent(R.string.analytics_video_trigger_playback, bundle)
    }

    fun logBingeWatchingSetting(enabled: Boolean) {
        val bundle = Bundle(1)
        // The label holds the resolved on or off resource value, so enabled = true sends the
        // string resolved from analytics_value_on.
        bundle.putString(getString(R.string.analytics_key_label), getString(if (enabled) R.string.analytics_value_on else R.string.analytics_value_off))
        trackEvent(R.string.analytics_settings_binge_watching, bundle)
    }

    fun logDownloadOnExtStorageSetting(enabled: Boolean) {
        val bundle = Bundle(1)
        bundle.putString(getString(R.string.analytics_key_label), getString(if (enabled) R.string.analytics_value_on else R.string.analytics_value_off))
        trackEvent(R.string.analytics_settings_down_on_ext_storage, bundle)
    }

    fun logStartOver(assetId: Long, assetName: String, duration: Long) {
        val actionType = getString(R.string.analytics_value_actionType_poster)
        val bundle = Bundle(4)
        bundle.putString(getString(R.string.analytics_key_assetId), assetId.toString())
        bundle.putString(getString(R.string.analytics_key_assetName), assetName)
        // Duration is stored as a Long with no unit conversion, unlike the bundle builders below,
        // which send duration as a string in seconds.
        bundle.putLong(getString(R.string.analytics_key_duration), duration)
        bundle.putString(getString(R.string.analytics_key_actionType), actionType)
        trackEvent(R.string.analytics_video_startover, bundle)
    }

    fun logOfflineDownloadError(contentMetadata: ContentMetadata, error: String) {
        val bundle = Bundle(3)
        bundle.putString(getString(R.string.analytics_key_assetId), contentMetadata.assetId)
        bundle.putString(getString(R.string.analytics_key_contentId), contentMetadata.contentId)
        bundle.putString(getString(R.string.analytics_key_assetName), contentMetadata.title)
        // The error text goes under the description key, while asset id and content id are taken
        // from the metadata as given.
        bundle.putString(getString(R.string.analytics_key_description), error)
        trackEvent(R.string.analytics_offline_download_error, bundle)
    }

    /**
     * Sends one select_content event at once, with a "promotions" list holding a single item
     * bundle; the event name is a literal, not a resource.
     */
    @SuppressWarnings("LongParameterList")
    fun logItemClick(feedIndex: Int, feedItemIndex: Int, feedTrackInfo: String, feedItemInfo: String?) {
        Logger2.setTag("AnalyticsController")
        Logger2.debug("item click feedIndex: $feedIndex, feedTrackInfo: $feedTrackInfo, feedItemIndex: $feedItemIndex, $feedItemInfo")
        // Pushes Unit into promotionsBuffer before the click event is logged.
        analyticsFeedTracker.promotionsBuffer.accept(Unit)
        val tracker = analyticsFeedTracker
        // Indices are shifted to 1-based: feedIndex 0 and feedItemIndex 2 become 1 and 3.
        val promotion = PromotionsTracker.buildItemBundle(feedIndex + 1, feedItemIndex + 1, feedTrackInfo, feedItemInfo)
        val params = Bundle()
        params.putParcelableArrayList("promotions", ArrayList(listOf(promotion)))
        // The event goes through the tracker's own analyticsApi, not through this controller's
        // field.
        tracker.analyticsApi.logEvent(params, "select_content")
    }

    /**
     * Queues a visible item for batched logging instead of sending it at once; nothing is logged
     * until the flusher emits a batch.
     */
    @SuppressWarnings("LongParameterList")
    fun logItemVisible(feedIndex: Int, feedItemIndex: Int, feedTrackInfo: String, feedItemInfo: String?) {
        Logger2.setTag("AnalyticsController")
        Logger2.debug("item visible feedIndex: $feedIndex, feedTrackInfo: $feedTrackInfo, feedItemIndex: $feedItemIndex, $feedItemInfo")
        val tracker = analyticsFeedTracker
        // Start buffering visible promotions on first use
        if (tracker.viewPromotionsDisposable == null) {
            // The flusher runs on the computation scheduler and is given promotionsBuffer, the
            // relay that clicks and back presses push Unit into.
            val flusher = BufferedFlusher<Bundle>(tracker.promotionsBuffer, Schedulers.computation(), 30, 5L, TimeUnit.SECONDS)
            // Storing the disposable on the tracker makes later calls see it as non-null and skip
            // this setup, so there is one subscription per tracker while it stays set; each
            // emitted batch goes to logPromotions.
            tracker.viewPromotionsDisposable = flusher.createBufferedStream(tracker.promotionsSubject)
                .subscribe { promotions -> tracker.logPromotions(promotions) }
        }
        // The item bundle, with 1-based indices as in logItemClick, enters the subject and reaches
        // analytics only through the buffered stream above.
        tracker.promotionsSubject.onNext(
            PromotionsTracker.buildItemBundle(feedIndex + 1, feedItemIndex + 1, feedTrackInfo, feedItemInfo)
        )
    }

    /**
     * The same as trackEvent: the string resource is resolved to the event name before logging.
     */
    fun logEvent(@StringRes eventTrigger: Int, params: Bundle?) = trackEvent(eventTrigger, params)

    /**
     * Resolves the resource id to the event name through getString before sending.
     */
    fun trackEvent(@StringRes eventTrigger: Int, params: Bundle? = null) {
        analyticsApi.logEvent(params, getString(eventTrigger))
    }

    /**
     * A literal event name is sent unchanged, with no resource lookup.
     */
    fun trackEvent(customEvent: String, params: Bundle? = null) {
        sendAnalyticsEvent(params, customEvent)
    }

    /**
     * Parameters come first and the name second, matching the argument order of
     * analyticsApi.logEvent.
     */
    @SuppressWarnings("LongParameterList")
    fun sendAnalyticsEvent(params: Bundle? = null, name: String) {
        analyticsApi.logEvent(params, name)
    }

    /**
     * The parameters of a promo event (mute, unmute, my list): the card's index, type, id and
     * title, the row's experiments and the promo stream's content id, resolution, format,
     * bitrate and duration (sent in seconds).
     */
    @SuppressWarnings("LongParameterList")
    fun promoEventParams(
        position: Int,
        title: String?,
        itemId: String?,
        contentType: String?,
        experiments: List<String>?,
        contentId: String?,
        resolution: String?,
        format: String?,
        bitrate: Int,
        duration: Long
    ): Bundle =
        buildAnalyticsBundle(this, position, contentType, itemId, title, experiments, null, resolution, format,
            customDuration = duration).also { params ->
            params.putString(getString(R.string.analytics_key_contentId), contentId)
            // Content id and bitrate are added after the companion builder's keys. The row's
            // experiments fill the experiments key, and variant is null, so it is sent as an empty
            // string. A bitrate of 2500 is sent as "2500".
            params.putString(getString(R.string.analytics_key_bitrate), bitrate.toString())
        }

    /**
     * The parameters of a promo playback event (click, start, resume, pause, complete, error):
     * the card's index, type, id and title, the row's experiments and the promo stream's content
     * id, resolution and format. Position and duration (both sent in seconds) and isLive are
     * left out when null.
     */
    @SuppressWarnings("LongParameterList")
    fun buildAnalyticsBundle(
        horizontalPosition: Int,
        itemType: String?,
        itemId: String?,
        itemTitle: String?,
        assetIds: List<String>?,
        contentId: String?,
        resolution: String?,
        format: String?,
        position: Long? = null,
        duration: Long? = null,
        isLive: Boolean? = null
    ): Bundle =
        buildAnalyticsBundle(this, horizontalPosition, itemType, itemId, itemTitle, assetIds, null, resolution, format,
            customDuration = duration).also { params ->
            params.putString(getString(R.string.analytics_key_contentId), contentId)
            // Position is converted from milliseconds by integer division, so 90999 becomes "90".
            // The assetIds fill the experiments key, and variant is sent as an empty string.
            position?.let { params.putString(getString(R.string.analytics_key_position), it.div(1000).toString()) }
            isLive?.let { params.putString(getString(R.string.analytics_key_isLive), it.toString()) }
        }

    @SuppressWarnings("LongParameterList", "LongMethod")
    companion object {
        /**
         * Shared builder used by both instance builders; the controller is needed only to resolve
         * keys. Type, title and variant fall back to an empty string, while a null id,
         * experiments, resolution or format is stored as a null value.
         */
        fun buildAnalyticsBundle(controller: AnalyticsController,
                                       index: Int,
                                       type: String?,
                                       id: String?,
                                       title: String?,
                                       experiments: List<String>?,
                                       variant: String?,
                                       resolution: String?,
                                       format: String?,
                                       percentage: Int? = null,
                                       customDuration: Long? = null,
                                       muted: Boolean? = null
        ): Bundle {
            return Bundle().also { params ->
                params.putString(controller.getString(R.string.analytics_key_itemIndex), index.toString())
                params.putString(controller.getString(R.string.analytics_key_itemType), type ?: "")
                params.putString(controller.getString(R.string.analytics_key_itemId), id)
                params.putString(controller.getString(R.string.analytics_key_itemTitle), title ?: "")
                params.putString(controller.getString(R.string.analytics_key_variant), variant ?: "")
                // Experiments are joined with the default ", " separator, so listOf("a", "b")
                // becomes "a, b"; a null list stores null.
                params.putString(controller.getString(R.string.analytics_key_experiments),
                        experiments?.joinToString(transform = { it }))
                params.putString(controller.getString(R.string.analytics_key_resolution), resolution)
                params.putString(controller.getString(R.string.analytics_key_format), format)
                // The percentage, duration and muted keys are written only when their argument is
                // non-null.
                percentage?.let {
                    params.putString(controller.getString(R.string.analytics_key_percentageComplete),
                            percentage.toString())
                }
                // Duration uses integer division by 1000, so 1999 ms is sent as "1".
                customDuration?.let {
                    params.putString(controller.getString(R.string.analytics_key_duration),
                            customDuration.div(1000).toString())
                }
                muted?.let {
                    params.putString(controller.getString(R.string.analytics_key_muted),
                            muted.toString())
                }
            }
        }
    }
}
