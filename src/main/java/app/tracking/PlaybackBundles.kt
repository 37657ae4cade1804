/*
 * Builds Android Bundles of analytics parameters for a playback. assetBundle writes the asset id,
 * name, category and category id, and the other two functions start from that Bundle and add
 * progress or playback flags.
 */
package app.tracking

import android.os.Bundle
import player.state.AnalyticsInfo
import playback2.PlaybackData

fun bundleAssetAndProgress(playbackData: PlaybackData, percentageComplete: Long? = null, duration: Int = 0): Bundle {
  val bundle: Bundle = assetBundle(playbackData)
  // A null percentage is still written, as a null String, so the key is always present in the
  // Bundle.
  if (percentageComplete == null) bundle.putString(PlaybackParam.PERCENTAGE_COMPLETE.param, null)
  else bundle.putLong(PlaybackParam.PERCENTAGE_COMPLETE.param, percentageComplete)
  bundle.putInt(PlaybackParam.DURATION.param, duration)
  return bundle
}

fun assetBundle(playbackData: PlaybackData): Bundle {
  val assetId: Long = playbackData.asset.id
  // The first AnalyticsInfo in extra supplies the name; without one, the asset title is used.
  val assetName: String = playbackData.extra.filterIsInstance<AnalyticsInfo>().firstOrNull()?.assetName ?: playbackData.asset.title

  val bundle = Bundle()
  bundle.putLong(PlaybackParam.ASSET_ID.param, assetId)
  bundle.putString(PlaybackParam.ASSENT_NAME.param, assetName)
  bundle.putString(PlaybackParam.CATEGORY.param, playbackData.asset.categoryTitle)
  bundle.putLong(PlaybackParam.CATEGORY_ID.param, playbackData.asset.categoryId)
  return bundle
}

fun playbackBundle(playbackData: PlaybackData, preloaded: Boolean? = null): Bundle {
  val bundle: Bundle = assetBundle(playbackData)
  bundle.putBoolean(PlaybackParam.OFFLINE_VIDEO.param, playbackData.hasAd)
  // The preloaded flag is written only when the caller knows it.
  if (preloaded != null) bundle.putBoolean(PlaybackParam.PRELOADED_VIDEO.param, preloaded)
  return bundle
}
