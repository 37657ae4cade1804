/*
 * Pairs an asset with its playback response and extra parameters, and treats the response items as
 * an ordered fallback list. currentIndex marks the item in use, and switchToNextFallback moves it
 * forward after a failure. hasAd and extra() find extra parameters by type.
 */
package playback2

import app.playback.model.PlaybackAsset
import app.offline.AssetOfflineInfo

data class PlaybackData(
  val asset: PlaybackAsset,
  val playbackInfo: PlaybackInfo,
  val extra: List<ParameterValue> = emptyList()
) {
  val items = playbackInfo.items.orEmpty()

  var currentIndex = 0

  /**
   * An index outside the list, including any index when the list is empty, yields a fresh
   * DefaultPlaybackInfoItem instead of throwing.
   */
  val currentItem
    get() = if (this.currentIndex >= 0 && this.currentIndex <= this.items.lastIndex) {
      this.items[this.currentIndex]
    } else {
      DefaultPlaybackInfoItem()
    }

  fun switchToNextFallback(errorUrl: String? = null): PlaybackInfoItem? {
    // An error for a URL other than the current item's leaves the index unchanged; a null errorUrl
    // always tries to advance.
    if (errorUrl != null && errorUrl != this.currentItem.url) {
      return this.currentItem
    }
    // With 3 items, successive calls move the index 0→1→2 and then return null.
    return if (this.currentIndex < this.items.size - 1) {
      this.currentIndex++
      this.currentItem
    } else {
      null
    }
  }

  class LicenseStub : PlaybackLicense {
    override val licenseType: LicenseType
      get() = TODO("Not yet implemented")

    override val headerMap: LinkedHashMap<String, String>?
      get() = TODO("Not yet implemented")

    override val uri: String
      get() = TODO("Not yet implemented")
  }

  val hasAd by lazy {
    extra.firstOrNull { it is AssetOfflineInfo } != null
  }

  inline fun <reified T : ParameterValue> extra(): T? = extra.filterIsInstance<T>().firstOrNull()
}
