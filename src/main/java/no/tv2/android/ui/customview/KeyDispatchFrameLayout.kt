package no.tv2.android.ui.customview

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.widget.FrameLayout

/**
 * A frame that offers each key event to its listener before its children see it. A listener that
 * answers true has handled the event; false or null passes it on as usual.
 */
class KeyDispatchFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    interface KeyDispatchListener {
        fun onKey(event: KeyEvent?): Boolean?
    }

    private var keyDispatchListener: KeyDispatchListener? = null

    fun setKeyDispatchListener(listener: KeyDispatchListener?) {
        keyDispatchListener = listener
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean =
        keyDispatchListener?.onKey(event) == true || super.dispatchKeyEvent(event)
}
