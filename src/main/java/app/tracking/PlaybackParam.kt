/*
 * Lists the Bundle keys used for playback analytics; each constant's param string is the key
 * written into the Bundle.
 */
package app.tracking

import app.analytics.events.TrackingParam

enum class PlaybackParam(override val param: String) : TrackingParam {
  ASSET_ID("assetId"),
  ASSENT_NAME("assetName"),
  LABEL("label"),
  LANGUAGE("language"),
  PERCENTAGE_COMPLETE("percentageComplete"),
  DESCRIPTION("description"),
  OFFLINE_VIDEO("offlineVideo"),
  PRELOADED_VIDEO("preloadedVideo"),
  CATEGORY("category"),
  CATEGORY_ID("category_id"),
  DURATION("duration"),
  PLAYING_TIME("playingTime")
}
