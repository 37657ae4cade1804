/*
 * Maps a color resource id to its color int, resolved through the seek bar view's context.
 */
package no.tv2.android.lib.player.ui.creator.view

import androidx.core.content.ContextCompat

class ProgressSeekBarDimensionConverter(private val view: PlayerUIProgressSeekBarView) : (Int) -> Int {
    override fun invoke(colorRes: Int): Int {
        return ContextCompat.getColor(view.context, colorRes)
    }
}
