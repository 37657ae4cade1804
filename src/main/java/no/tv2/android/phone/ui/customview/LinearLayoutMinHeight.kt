package no.tv2.android.phone.ui.customview

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.Space
import androidx.core.view.isVisible
import extensions.childViews

/**
 * A [LinearLayout] that fills up to its minimum height with a trailing spacer, leaving the first
 * [viewsExcludedOnMinHeightCompute] children out of the used height.
 */
class LinearLayoutMinHeight @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val spacer = Space(context)
    var viewsExcludedOnMinHeightCompute = 1

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Added after inflation, so the spacer is always the last child.
        addView(spacer)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Measure first so the children's measured heights are available below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Skips hidden views, the first viewsExcludedOnMinHeightCompute children and the spacer
        // itself. For example, with a minimum height of 600 and counted heights plus margins of
        // 200 and 150, the spacer gets 250.
        val usedHeight = childViews().filterIndexed { index, view ->
            view.isVisible && (index >= viewsExcludedOnMinHeightCompute) && (index != childCount - 1)
        }.sumOf { view ->
            val params = view.layoutParams as LayoutParams
            view.measuredHeight + params.topMargin + params.bottomMargin
        }

        // The spacer takes up whatever is left of the minimum height
        val remainingHeight = (minimumHeight - usedHeight).coerceAtLeast(0)

        // Written before the final super.onMeasure so this same pass measures the spacer at the new height.
        if (spacer.layoutParams.height != remainingHeight) {
            spacer.layoutParams.height = remainingHeight
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
