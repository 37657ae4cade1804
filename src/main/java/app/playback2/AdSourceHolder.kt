package app.playback2

/**
 * Keeps the single-asset and multi-asset sources together, each wrapped in vg.a_2.
 */
class AdSourceHolder(
  val single: vg.a_2<SingleAssetSource>,
  val multi: vg.a_2<MultiAssetSource>
)
