/*
 * Makes a LinearLayout act as a focusable container with the same delegated focus handling. Its
 * default handler is built with a false argument, where the buttons use the no-argument form.
 * Attachment happens in init, focus changes are forwarded, and background changes trigger a focus
 * refresh once the handler exists.
 */
package no.tv2.android.ui.tv.customview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.LinearLayout
import app.tv.focus.RoundedCornerFocusDelegate
import app.tv.focus.RoundedCornerFocusHelper

@SuppressLint("AppCompatCustomView")
open class TvSelectableLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
    private val selectableViewHandler: RoundedCornerFocusHelper = RoundedCornerFocusDelegate(false)
) : LinearLayout(
    context, attrs, defStyleAttr, defStyleRes
), RoundedCornerFocusHelper by selectableViewHandler {
    /**
     * Final, so subclasses cannot drop the forwarding of focus changes to the handler.
     */
    final override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        dispatchFocusChange(gainFocus)
    }

    // The View constructor sets the background before the handler is assigned.
    @Suppress("SENSELESS_COMPARISON")
    override fun setBackground(background: Drawable?) {
        super.setBackground(background)
        // Skips refreshFocus while the superclass constructor sets the initial background, before
        // this field holds a value.
        if (selectableViewHandler == null) return
        refreshFocus()
    }

    @Suppress("SENSELESS_COMPARISON")
    override fun setBackgroundResource(resid: Int) {
        super.setBackgroundResource(resid)
        if (selectableViewHandler == null) return
        refreshFocus()
    }

    init {
        // Attaches after all constructor properties are set, using the layout's XML attributes.
        this.attach(this, attrs)
    }
}
