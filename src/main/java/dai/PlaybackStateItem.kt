/*
 * Pairs a period uid with its ad playback state, plus position, ad duration and active flag.
 */
package dai

import com.google.android.exoplayer2.source.ads.AdPlaybackState

data class PlaybackStateItem(
    val position: Long?,
    val uid: Any,
    val state: AdPlaybackState,
    val adDuration: Long,
    val active: Boolean
)
