/*
 * Reports promo playback to the AnalyticsController as events named by string resource ids. Each
 * event carries a bundle built from the card metrics, the ValdeLio player's content fields, the
 * asset ids and a horizontal position. Click, complete and error go straight through
 * trackPromoEvent. trackPromoPlaybackEvents instead compares each reported isPlaying value with
 * the stored playing flag and fires only on a change. All four public methods share that flag:
 * complete and error clear it, and every playback call overwrites it, so calls must arrive in the
 * order the player changes state for start, resume and pause events to line up.
 */
package ageinfo

import analytics.AnalyticsController
import valdelio.ValdeLio
import no.amedia.direktesport.R
import no.tv2.android.domain.entities.CardMetrics

/**
 * Tracks the analytics events for promo playback:
 *  - [trackPromoClick]
 *  - [trackPromoComplete]
 *  - [trackPromoError]
 *  - [trackPromoPlaybackEvents] (start / resume / pause / autoPause — fires off playback transitions)
 *
 * The `is playing` flag is the tracker's own state, used to detect those transitions.
 */
class PromoAnalyticsTracker(
    val analytics: AnalyticsController
) {
    /**
     * Last playing state seen; it starts false, so the first call with isPlaying = true fires
     * start or resume, and a first call with false fires nothing.
     */
    private var playing = false

    fun trackPromoClick(
        horizontalPosition: Int,
        assetIds: List<String>?,
        valdeLio: ValdeLio,
        cardMetrics: CardMetrics
    ) {
        // Only the click adds 1 to the position and asks for the player's position and duration;
        // an index of 0 is reported as 1 here but as 0 by complete and error.
        trackPromoEvent(
            event = R.string.analytics_promo_click,
            horizontalPosition = horizontalPosition + 1,
            assetIds = assetIds,
            valdeLio = valdeLio,
            cardMetrics = cardMetrics,
            includePosition = true,
        )
    }

    fun trackPromoComplete(
        horizontalPosition: Int,
        assetIds: List<String>?,
        valdeLio: ValdeLio,
        cardMetrics: CardMetrics
    ) {
        // Cleared before tracking so that a following trackPromoPlaybackEvents with isPlaying =
        // true counts as a new start or resume, and a following false sends no pause.
        playing = false
        trackPromoEvent(
            event = R.string.analytics_promo_complete,
            horizontalPosition = horizontalPosition,
            assetIds = assetIds,
            valdeLio = valdeLio,
            cardMetrics = cardMetrics,
        )
    }

    fun trackPromoError(
        horizontalPosition: Int,
        assetIds: List<String>?,
        valdeLio: ValdeLio,
        cardMetrics: CardMetrics
    ) {
        // Same reset as for completion: after an error the next playing report counts as a fresh
        // transition.
        playing = false
        trackPromoEvent(
            event = R.string.analytics_promo_error,
            horizontalPosition = horizontalPosition,
            assetIds = assetIds,
            valdeLio = valdeLio,
            cardMetrics = cardMetrics,
        )
    }

    fun trackPromoPlaybackEvents(
        valdeLio: ValdeLio,
        horizontalPosition: Int,
        cardMetrics: CardMetrics,
        assetIds: List<String>?,
        isPlaying: Boolean,
        manual: Boolean = false
    ) {
        // Only a change fires an event: true after true, or false after false, falls through both
        // branches, and the flag is still stored below.
        when {
            isPlaying && !playing -> {
                // A position above 0 means playback picks up mid-way and is logged as resume with
                // position and duration; at 0 or below it is a start, which sends isLive instead
                // of position and duration.
                if (valdeLio.position > 0) {
                    analytics.trackEvent(
                        R.string.analytics_promo_resume,
                        analytics.buildAnalyticsBundle(
                            horizontalPosition = horizontalPosition,
                            itemType = cardMetrics.assetType,
                            itemId = cardMetrics.id,
                            itemTitle = cardMetrics.title,
                            assetIds = assetIds,
                            contentId = valdeLio.contentId,
                            resolution = valdeLio.resolution,
                            format = valdeLio.format,
                            position = valdeLio.position,
                            duration = valdeLio.duration,
                        )
                    )
                } else {
                    analytics.trackEvent(
                        R.string.analytics_promo_start,
                        analytics.buildAnalyticsBundle(
                            horizontalPosition = horizontalPosition,
                            itemType = cardMetrics.assetType,
                            itemId = cardMetrics.id,
                            itemTitle = cardMetrics.title,
                            assetIds = assetIds,
                            contentId = valdeLio.contentId,
                            resolution = valdeLio.resolution,
                            format = valdeLio.format,
                            isLive = valdeLio.isLive
                        )
                    )
                }
            }

            !isPlaying && playing -> {
                // manual defaults to false, so a caller that omits it reports a stop as an auto
                // pause rather than a pause.
                if (manual) {
                    analytics.trackEvent(
                        R.string.analytics_promo_pause,
                        analytics.buildAnalyticsBundle(
                            horizontalPosition = horizontalPosition,
                            itemType = cardMetrics.assetType,
                            itemId = cardMetrics.id,
                            itemTitle = cardMetrics.title,
                            assetIds = assetIds,
                            contentId = valdeLio.contentId,
                            resolution = valdeLio.resolution,
                            format = valdeLio.format,
                            position = valdeLio.position,
                            duration = valdeLio.duration,
                        )
                    )
                } else {
                    analytics.trackEvent(
                        R.string.analytics_promo_auto_pause,
                        analytics.buildAnalyticsBundle(
                            horizontalPosition = horizontalPosition,
                            itemType = cardMetrics.assetType,
                            itemId = cardMetrics.id,
                            itemTitle = cardMetrics.title,
                            assetIds = assetIds,
                            contentId = valdeLio.contentId,
                            resolution = valdeLio.resolution,
                            format = valdeLio.format,
                            position = valdeLio.position,
                            duration = valdeLio.duration,
                        )
                    )
                }
            }
        }

        // Stored after the when on every call, whatever branch ran, so the next call compares
        // against this report; e.g. true, true, false sends start or resume once, then one pause.
        playing = isPlaying
    }

    /**
     * Shared builder for click, complete and error; includePosition adds the player's position and
     * duration to the bundle, and only the click sets it.
     */
    private fun trackPromoEvent(
        event: Int,
        horizontalPosition: Int,
        assetIds: List<String>?,
        valdeLio: ValdeLio,
        cardMetrics: CardMetrics,
        includePosition: Boolean = false,
    ) {
        analytics.trackEvent(
            event,
            if (includePosition) {
                analytics.buildAnalyticsBundle(
                    horizontalPosition = horizontalPosition,
                    itemType = cardMetrics.assetType,
                    itemId = cardMetrics.id,
                    itemTitle = cardMetrics.title,
                    assetIds = assetIds,
                    contentId = valdeLio.contentId,
                    resolution = valdeLio.resolution,
                    format = valdeLio.format,
                    position = valdeLio.position,
                    duration = valdeLio.duration,
                )
            } else {
                // Position and duration are left to the bundle's defaults
                analytics.buildAnalyticsBundle(
                    horizontalPosition = horizontalPosition,
                    itemType = cardMetrics.assetType,
                    itemId = cardMetrics.id,
                    itemTitle = cardMetrics.title,
                    assetIds = assetIds,
                    contentId = valdeLio.contentId,
                    resolution = valdeLio.resolution,
                    format = valdeLio.format,
                )
            }
        )
    }
}
