/*
 * A selectable button that swaps between two background drawables according to tvIsSelected, read
 * from XML at construction. A BadgeSizeAdjuster is resized when the view attaches to a window and
 * whenever its text actually changes. Every background swap goes through TvButton's override, so
 * the focus handler refreshes too. Initialization order matters: the handler is created before
 * init reads the attribute.
 */
package no.tv2.android.ui.tv.customview

import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.widget.TextView
import no.amedia.direktesport.R
import app.buffer.table.TableCache
import app.ui.views.BadgeSizeAdjuster

/**
 * Wraps the caller's context in a fixed style, so that style's values apply. defStyleRes is not
 * passed and stays 0.
 */
class TvSelectorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TvButton(
    ContextThemeWrapper(context, R.style.SumoTv_Widget_Button_Selector),
    attrs, defStyleAttr
) {
    // Still null while the superclass constructor calls setText.
    private var selectorHandler: BadgeSizeAdjuster? = BadgeSizeAdjuster(
        this,
        R.dimen.sumotv_widget_button_min_size,
        R.dimen.sumotv_widget_button_padding_horizontal,
        R.dimen.sumotv_widget_button_padding_vertical
    )

    /**
     * Starts false, so a false or absent XML value changes nothing. For example, a true value
     * swaps in the selected drawable.
     */
    var tvIsSelected: Boolean = false
        set(isSelected) {
            if (field == isSelected) {
                return
            }
            field = isSelected
            // Goes through the overridden setBackgroundResource, which also refreshes the focus
            // handler.
            setBackgroundResource(
                if (isSelected) R.drawable.tv_widget_button_secondary_bg_selected
                else R.drawable.tv_widget_button_secondary_bg
            )
        }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        selectorHandler?.updateBadgeSize()
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        // Compared before super replaces the text, so the badge is resized only when the text
        // actually differs.
        val isTextChanged = getText() != text
        super.setText(text, type)
        if (isTextChanged) {
            selectorHandler?.updateBadgeSize()
        }
    }

    init {
        // Reads index 0 of the styleable array. The finally block recycles the typed array even if
        // reading throws.
        context.obtainStyledAttributes(attrs, TableCache.TV_SELECTOR_VIEW).apply {
            try {
                tvIsSelected = getBoolean(
                    0,
                    false
                )
            } finally {
                recycle()
            }
        }
    }
}
