/*
 * Wraps a Button and overlays a centered ProgressBar on it to show a loading state.
 * onFinishInflate requires the button to be the first child and adds the progress bar itself.
 * Every other override uses the lateinit fields, so those calls must come after inflation.
 * setLoading hides the label with a transparent text color, disables the button and shows the
 * spinner; turning loading off restores the saved colors.
 */
package no.tv2.android.tv.ui.customview

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import no.amedia.direktesport.R
import no.tv2.android.baseui.ui.customview.BaseButtonLoadingWrapper

class TvButtonLoadingWrapper @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseButtonLoadingWrapper(context, attrs, defStyleAttr) {

    private lateinit var progress: ProgressBar
    private lateinit var button: Button
    private var defaultTextColors: ColorStateList? = null

    init {
        // Lets children draw outside this layout's bounds and padding.
        clipChildren = false
        clipToPadding = false
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        button = getChildAt(0) as Button
        // Saves the full color state list, so setLoading(false) can restore every state color
        // rather than a single color.
        defaultTextColors = button.textColors

        progress = ProgressBar(context).apply {
            visibility = View.GONE
            alpha = 0.3f
            layoutParams = FrameLayout.LayoutParams(
                context.resources.getDimensionPixelSize(R.dimen.button_progress_size),
                context.resources.getDimensionPixelSize(R.dimen.button_progress_size)
            ).apply { gravity = Gravity.CENTER }
        }
        addView(progress)
    }

    override fun setIndicatorColor(color: Int) {
        // The argument is a color resource id, which is resolved through getColor.
        progress.indeterminateTintList = ColorStateList.valueOf(context.getColor(color))
    }

    override fun setTrackColor(color: Int) {
        progress.progressBackgroundTintList = ColorStateList.valueOf(context.getColor(color))
    }

    override fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            button.setTextColor(context.getColor(R.color.branding_transparent))
        } else {
            button.setTextColor(defaultTextColors)
        }
        button.isEnabled = !isLoading
        progress.visibility = if (isLoading) View.VISIBLE else View.GONE
    }
}
