/*
 * Sets the grid's column count from the container width and the first card's width, then adds a
 * one-shot pre-draw GridRevealTask that reveals the grid.
 */
package app.di3

import android.view.View
import androidx.leanback.widget.VerticalGridView

class ColumnCountUpdater(
    private val view: View,
    private val fragment: BaseFeedFragment<*>,
) : Runnable {

    override fun run() {
        val containerW = view.width

        val cardW = fragment.gridView?.let { v: VerticalGridView ->
            v.getChildAt(0)?.width
        } ?: 0

        val hSpB =         fragment.horizontalSpacing

        // A zero width falls back to 10; otherwise, for example, a 1920 container, 300 card and 20
        // spacing give 1940 / 320 = 6.06, so 6 columns, never above 10.
        val targetColumns = if (containerW == 0 || cardW == 0) {
            10
        } else {
            ((containerW + hSpB) / (cardW + hSpB).toFloat()).toInt()
        }.coerceAtMost(10)

        fragment.gridView?.setNumColumns(targetColumns)
        fragment.gridView?.let { grid: VerticalGridView ->
            androidx.core.view.OneShotPreDrawListener.add(grid, GridRevealTask(grid, fragment))
        }
    }
}
