/*
 * Contract for finding a card header and a horizontal grid inside a ConstraintLayout; either may
 * be null.
 */
package app.di3

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.leanback.widget.HorizontalGridView
import app.feed.ui.CardContext

interface LayoutBinder {

    fun getHeader(parent: ConstraintLayout): CardContext?

    fun getGridView(parent: ConstraintLayout): HorizontalGridView?
}
