package player.subtitles

import player.config.PlaybackOption

/**
 * Generic renderer for subtitles.
 */
interface SubtitleRenderer : PlaybackOption {

    /**
     * Applies the renderer style to the SubtitleView.
     */
    fun apply(subtitleView: com.google.android.exoplayer2.ui.SubtitleView)
}
