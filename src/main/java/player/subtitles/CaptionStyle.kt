/*
 * Styles an ExoPlayer SubtitleView for playback. When the system captioning service is enabled,
 * the user's accessibility caption style and text size win. Otherwise a CaptionStyleCompat is
 * built from the constructor values, which default to white text with a black drop shadow on
 * transparent backgrounds. EdgeType maps each edge name to ExoPlayer's matching constant.
 */
package player.subtitles

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.accessibility.CaptioningManager
import com.google.android.exoplayer2.ui.CaptionStyleCompat

/**
 * Captioning style for the player.
 */
class CaptionStyle(
    private val foregroundColor: Int = Color.WHITE,
    private val backgroundColor: Int = Color.TRANSPARENT,
    private val windowColor: Int = Color.TRANSPARENT,
    private val edgeType: EdgeType = EdgeType.EDGE_TYPE_DROP_SHADOW,
    private val edgeColor: Int = Color.BLACK,
    private val typeface: Typeface? = null
) : SubtitleRenderer {

    /**
     * Apply the captioning style.
     */
    override fun apply(subtitleView: com.google.android.exoplayer2.ui.SubtitleView) {
        val captioningManager = subtitleView.context.getSystemService(Context.CAPTIONING_SERVICE) as CaptioningManager

        // Apply the user's preferred captioning style, if enabled
        if (captioningManager.isEnabled) {
            // Both calls are needed, because applying the user style alone would leave the text
            // size unchanged.
            subtitleView.setUserDefaultStyle()
            subtitleView.setUserDefaultTextSize()
        } else {
            // Otherwise use the configured style
            val style = CaptionStyleCompat(
                foregroundColor,
                backgroundColor,
                windowColor,
                edgeType.innerValue,
                edgeColor,
                typeface
            )
            subtitleView.setStyle(style)
        }
    }

    /**
     * innerValue is internal, so callers outside the module pick edges by name and never handle
     * the raw ExoPlayer integer.
     */
    enum class EdgeType(internal val innerValue: Int) {
        EDGE_TYPE_NONE(CaptionStyleCompat.EDGE_TYPE_NONE),
        EDGE_TYPE_OUTLINE(CaptionStyleCompat.EDGE_TYPE_OUTLINE),
        EDGE_TYPE_DROP_SHADOW(CaptionStyleCompat.EDGE_TYPE_DROP_SHADOW),
        EDGE_TYPE_RAISED(CaptionStyleCompat.EDGE_TYPE_RAISED),
        EDGE_TYPE_DEPRESSED(CaptionStyleCompat.EDGE_TYPE_DEPRESSED),
    }
}
