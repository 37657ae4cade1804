package app.playback2

/**
 * Keeps the single-asset and multi-asset sources together, each wrapped in a Provider.
 */
class AdSourceHolder(
  val single: javax.inject.Provider<SingleAssetSource>,
  val multi: javax.inject.Provider<MultiAssetSource>
)
