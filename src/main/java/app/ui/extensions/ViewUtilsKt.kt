/*
 * Resolves dimension resources, edits margins, measures how much of a view is on screen, and wires
 * window insets to a view's original padding. applyInsetsWithPadding captures the padding,
 * installs the listener, then requests insets at once or waits until attach.
 */
@file:JvmName("ViewUtilsKt")

package app.ui.extensions

import android.content.Context
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import androidx.annotation.DimenRes
import androidx.annotation.Px
import androidx.core.view.MarginLayoutParamsCompat

/**
 * A single top-level instance, so every isVisibleByPercent call overwrites it.
 */
val visibleRect = Rect()
@Px
fun View.getPixelSizeForView(@DimenRes id: Int): Int = context.getPixelSize(id)

@Px
fun getPixelSizeForView(@DimenRes id: Int, view: View): Int = view.getPixelSizeForView(id)

@Px
fun Context.getPixelSize(@DimenRes id: Int): Int = resources.getDimensionPixelSize(id)

fun View.getDimensionForView(@DimenRes id: Int): Float = context.resources.getDimension(id)

fun getDimensionForView(@DimenRes id: Int, view: View): Float = view.getDimensionForView(id)

fun ViewGroup.applyInsetsWithPadding(handler: (view: View, insets: WindowInsets, initialPadding: InitialPadding) -> WindowInsets) {
    // Captured once, before any insets pass can change the padding.
    val initialPadding = InitialPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
    setOnApplyWindowInsetsListener(ApplyInsetsListener(handler, initialPadding))

    if (isAttachedToWindow) {
        requestApplyInsets()
    } else {
        addOnAttachStateChangeListener(ApplyInsetsOnAttachListener())
    }
}

fun getFloatResource(context: Context, resourceId: Int): Float {
    val outValue = TypedValue()
    // Passing true resolves references through to the final value before it is read as a float.
    context.resources.getValue(resourceId, outValue, true)
    return outValue.float
}

// Walks up the parents of [other] looking for this group.
fun ViewGroup.isDescendantOf(other: View): Boolean {
    var view: View? = other
    while (view != null) {
        if (this == view.parent) return true
        // The loop ends at the first parent that is not a View, such as the view root.
        view = view.parent as? View
    }
    return false
}

internal fun View.isVisibleByPercent(percent: Int): Boolean {
    return if (getGlobalVisibleRect(visibleRect)) {
        val viewArea = width * height
        val actualArea = visibleRect.width() * visibleRect.height()
        // For example, a 100x200 view with a 100x50 visible part gives 5000 / 20000 * 100 = 25, so
        // 25 passes and 26 fails.
        actualArea / viewArea.toFloat() * 100 >= percent
    } else {
        false
    }
}

/**
 * Each default reads the current margin, so only the sides passed in change. Start and end margins
 * stand in for left and right.
 */
fun View.setMargins(
    left: Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.let { MarginLayoutParamsCompat.getMarginStart(it) } ?: 0,
    top: Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0,
    right: Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.let { MarginLayoutParamsCompat.getMarginEnd(it) } ?: 0,
    bottom: Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
) {
    val params = layoutParams as ViewGroup.MarginLayoutParams
    params.setMargins(left, top, right, bottom)
    // Setting the params again makes the view lay out with the new margins.
    layoutParams = params
}
