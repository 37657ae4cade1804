package playbackdata

import playback2.PlaybackData

/**
 * The title of the asset being played, or null when it has none.
 */
fun PlaybackData.getTitle(): String? = asset.title.takeIf { it.isNotBlank() }
