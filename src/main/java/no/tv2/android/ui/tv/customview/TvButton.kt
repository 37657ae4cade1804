/*
 * Adds focus handling to a platform Button by delegating the RoundedCornerFocusHelper interface to
 * a handler, which is either passed in or created by default. The handler is attached in init once
 * construction is done. After that, every focus change is forwarded to it, and every background
 * change asks it to refresh focus.
 */
package no.tv2.android.ui.tv.customview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.Button
import app.tv.focus.RoundedCornerFocusDelegate
import app.tv.focus.RoundedCornerFocusHelper

@SuppressLint("AppCompatCustomView")
open class TvButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
    private val selectableViewHandler: RoundedCornerFocusHelper = RoundedCornerFocusDelegate()
) : Button(
    context, attrs, defStyleAttr, defStyleRes
), RoundedCornerFocusHelper by selectableViewHandler {
    /**
     * Final, so a subclass cannot override it and skip forwarding the focus change to the handler.
     */
    final override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        dispatchFocusChange(gainFocus)
    }

    // The View constructor sets the background before the handler is assigned.
    @Suppress("SENSELESS_COMPARISON")
    override fun setBackground(background: Drawable?) {
        super.setBackground(background)
        // Returning early avoids calling a delegate that is not assigned yet, and init attaches it
        // afterwards anyway.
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
        // Runs after the handler field is assigned, handing it this view and the XML attributes.
        this.attach(this, attrs)
    }
}
