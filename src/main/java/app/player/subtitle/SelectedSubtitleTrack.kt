/*
 * Holds a chosen subtitle track as its group index, its track index within that group, and its
 * ExoPlayer Format.
 */
package app.player.subtitle

import com.google.android.exoplayer2.Format

data class SelectedSubtitleTrack(
    val groupIndex: Int,
    val trackIndex: Int,
    val format: Format
)
