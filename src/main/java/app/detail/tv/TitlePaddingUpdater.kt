/*
 * Changes header size or padding by row type. The first argument must be a RowHeaderView, or the
 * cast throws.
 */
package app.detail.tv

import android.util.TypedValue
import androidx.leanback.widget.RowHeaderView
import kotlin.math.roundToInt

/**
 * Adjusts the row title text size and padding depending on the row type.
 */
object TitlePaddingUpdater : (Any?, Any?) -> Unit {
    override fun invoke(textViewTitle: Any?, row: Any?) {
        textViewTitle as RowHeaderView
        // Episode rows get 14.5sp text and 15dp bottom padding. Every other row keeps its text
        // size and gets 15dp top padding. Each dp value is converted with the view's display
        // metrics and rounded to whole pixels.
        when(row) {
            is TvDetailFragment.EpisodesRow -> {
                textViewTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.5f)
                textViewTitle.setPadding(textViewTitle.paddingLeft, textViewTitle.paddingTop,
                    textViewTitle.paddingRight, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f,
                        textViewTitle.context.resources.displayMetrics).roundToInt()
                )
            }
            else -> textViewTitle.setPadding(textViewTitle.paddingLeft,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f,
                    textViewTitle.context.resources.displayMetrics).roundToInt(),
                textViewTitle.paddingRight, textViewTitle.paddingBottom
            )
        }
    }
}
