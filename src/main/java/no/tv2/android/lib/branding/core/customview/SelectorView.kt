/*
 * A text view styled as a branding selector, whose badge size a BadgeSizeAdjuster recalculates
 * each time the view is attached to a window or its text changes.
 */
package no.tv2.android.lib.branding.core.customview

import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import no.amedia.direktesport.R
import app.ui.views.BadgeSizeAdjuster

class SelectorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(
    ContextThemeWrapper(context, R.style.Widget_TV2BrandingComponents_Selector),
    attrs,
    defStyleAttr
) {

    /**
     * Nullable because the base constructor calls setText before this initializer runs; at that
     * point the safe call skips resizing.
     */
    private var autoSizer: BadgeSizeAdjuster? = BadgeSizeAdjuster(
        this,
        R.dimen.branding_selector_button_size,
        R.dimen.branding_selector_padding_horizontal,
        R.dimen.branding_selector_padding_vertical
    )

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        autoSizer?.updateBadgeSize()
    }

    /**
     * Shall be overridden because base class calls it internally
     */
    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        super.setText(text, type)
        // Resizes only after the base class has stored the new text.
        autoSizer?.updateBadgeSize()
    }
}
