/*
 * Implements RoundedCornerFocusHelper by forwarding to a ButtonFocusHelper created in attach,
 * which must run before any other method because both fields are lateinit. attach reads the
 * focused scale and anchor gravity from styled attributes, and the non-animated variant pins the
 * scale to 1. setFocusHolder moves the helper's listener from the old holder to the new one.
 * customFocusChangeListener is only stored here and called from dispatchFocusChange, apart from
 * the helper's own customFocusListener.
 */
package app.tv.focus

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.View.OnFocusChangeListener
import app.buffer.table.TableCache

class RoundedCornerFocusDelegate @JvmOverloads constructor(
    private val animated: Boolean = true
) : RoundedCornerFocusHelper {
    private lateinit var wrappedView: View
    private lateinit var buttonFocusHelper: ButtonFocusHelper
    private var customFocusListener: OnFocusChangeListener? = null

    @SuppressLint("Recycle")
    override fun attach(wrappedView: View, attrs: AttributeSet?) {
        this.wrappedView = wrappedView
        buttonFocusHelper = ButtonFocusHelper(wrappedView)
        val context: Context = wrappedView.getContext()
        val a = context.obtainStyledAttributes(attrs, TableCache.FOCUS_BUTTON_ATTRS)
        try {
            if (animated) {
                val tv = TypedValue()
                val buttonFocusHelper = buttonFocusHelper
                // Index 1 holds the scale; when that attribute is missing, its type is TYPE_NULL
                // and the dimen default read in the helper's init is kept.
                a.getValue(1, tv)
                val scale = if (tv.type == TypedValue.TYPE_NULL) buttonFocusHelper.focusedScale else tv.float
                buttonFocusHelper.focusedScale = scale
            } else {
                buttonFocusHelper.focusedScale = 1f
            }

            // Index 0 holds the gravity; when it is absent, the current gravity is passed and
            // applyAnimationAnchorGravity does nothing.
            buttonFocusHelper.applyAnimationAnchorGravity(a.getInt(0, buttonFocusHelper.animationAnchorGravity))
        } finally {
            // Recycling in finally returns the typed array even if reading throws.
            a.recycle()
        }

    }

    private fun getButtonFocusHelper(): ButtonFocusHelper {
        return buttonFocusHelper
    }

    override fun dispatchFocusChange(hasFocus: Boolean) {
        // With no listener set, the focus change is dropped.
        if (customFocusListener != null) {
            customFocusListener!!.onFocusChange(wrappedView, hasFocus)
        }
    }

    override fun refreshFocus() {
        val buttonFocusHelper = getButtonFocusHelper()
        // Uses the focus holder's focus, whereas updateCorners uses the wrapped view's.
        buttonFocusHelper.updateCornersForFocus(buttonFocusHelper.focusHolder.hasFocus())
    }

    override fun getAnimationAnchorGravity(): Int {
        return getButtonFocusHelper().animationAnchorGravity
    }

    override fun setAnimationAnchorGravity(gravity: Int) {
        getButtonFocusHelper().applyAnimationAnchorGravity(gravity)
    }

    override fun getCurrentRoundedCornerSize(): Float {
        return getButtonFocusHelper().currentCornerRadius
    }

    override fun setCurrentRoundedCornerSize(size: Float) {
        getButtonFocusHelper().currentCornerRadius = size
    }

    override fun getDefaultRoundedCornerSize(): Float {
        return getButtonFocusHelper().defaultCornerRadius
    }

    override fun setDefaultRoundedCornerSize(size: Float) {
        val buttonFocusHelper = getButtonFocusHelper()
        buttonFocusHelper.defaultCornerRadius = size
        // The current radius changes too, but nothing is redrawn until corners are next applied.
        buttonFocusHelper.currentCornerRadius = size
    }

    override fun getFocusHolder(): View {
        return getButtonFocusHelper().focusHolder
    }

    override fun setFocusHolder(focusHolder: View?) {
        // A null holder is ignored and the old one keeps its listener.
        if (focusHolder != null) {
            val buttonFocusHelper = getButtonFocusHelper()
            val prevHolder = buttonFocusHelper.focusHolder
            if (prevHolder is CustomFocusHost) {
                // Clears the old holder's listener even when that holder is the wrapped view
                // itself.
                prevHolder.customFocusChangeListener = null
            } else {
                prevHolder.onFocusChangeListener = null
            }
            buttonFocusHelper.focusHolder = focusHolder
            if (focusHolder is CustomFocusHost) {
                focusHolder.customFocusChangeListener = buttonFocusHelper
            } else {
                focusHolder.onFocusChangeListener = buttonFocusHelper
            }
        }
    }

    override var customFocusChangeListener: OnFocusChangeListener?
        get() = customFocusListener
        set(listener) {
            customFocusListener = listener
        }

    fun updateCorners(hasFocus: Boolean) {
        // Always animates, whatever the view's visibility, unlike updateCornersForFocus.
        getButtonFocusHelper().animateCorners(hasFocus)
    }

    override fun updateCorners() {
        val buttonFocusHelper = getButtonFocusHelper()
        buttonFocusHelper.animateCorners(wrappedView.hasFocus())
    }
}
