/*
 * Styles a SubtitleView. If the user has turned on system captions, their style and text size are
 * used. Otherwise a fixed style is applied: white text on a transparent background and window,
 * black edges, and no typeface given.
 */
package app.subtitle

import android.content.Context
import android.graphics.Color
import android.view.accessibility.CaptioningManager
import com.google.android.exoplayer2.ui.CaptionStyleCompat
import com.google.android.exoplayer2.ui.SubtitleView
import player.subtitles.SubtitleRenderer

object CaptionStyler : SubtitleRenderer {
    override fun apply(subtitleView: SubtitleView) {
        val captioningManager =
            subtitleView.context.getSystemService(Context.CAPTIONING_SERVICE) as CaptioningManager
        // The captioning setting is read on every apply call, so a changed system setting only
        // takes effect the next time apply runs.
        if (captioningManager.isEnabled) {
            subtitleView.setUserDefaultStyle()
            subtitleView.setUserDefaultTextSize()
        } else {
            subtitleView.setStyle(
                CaptionStyleCompat(
                    /* foregroundColor */ Color.WHITE,
                    /* backgroundColor */ Color.TRANSPARENT,
                    /* windowColor */ Color.TRANSPARENT,
                    /* edgeType */ 2,
                    /* edgeColor */ Color.BLACK,
                    /* typeface */ null
                )
            )
        }
    }
}
