package no.tv2.android.ai.ui.phone.customview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout
import app.ui4.Callback2

/**
 * A [LinearLayout] that broadcasting its touch dispatches to a listener attached to it.
 */
class DispatchTouchBroadcastingLinearLayout : LinearLayout {
    /**
     * Starts as a no-op so dispatchTouchEvent can invoke it without a null check.
     */
    private var touchDispatchedListener: Callback2 = Callback2.Callbacks.noOp
    /**
     * Create a new DispatchTouchBroadcastingLinearLayout
     *
     * @param context A Context for the views.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The superclass result is returned so that touch events keep being delivered as usual.
        val result = super.dispatchTouchEvent(ev)
        // Runs after the children have received the event, for every event dispatched here,
        // whether or not it was consumed.
        touchDispatchedListener.invoke()
        return result
    }

    /**
     * Sets a listener for touch events dispatched to this [View]
     */
    fun setTouchDispatchedListener(listener: Callback2?) {
        // Passing null restores the no-op instead of storing null.
        this.touchDispatchedListener = listener ?: Callback2.Callbacks.noOp
    }
}
