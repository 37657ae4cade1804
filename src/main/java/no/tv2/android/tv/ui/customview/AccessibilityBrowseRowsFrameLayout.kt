package no.tv2.android.tv.ui.customview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import androidx.leanback.widget.BrowseRowsFrameLayout

/**
 * A special layout for browse rows frame layout that enabled accessibility properly.
 */
class AccessibilityBrowseRowsFrameLayout
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BrowseRowsFrameLayout(context, attrs, defStyleAttr) {

    private val refocusAction = RefocusAction()
    private var refocusAttempts: Int = INITIAL_COUNT

    /**
     * When refocusAction runs, we want to find a focusable child within this root view and send it a
     * TYPE_VIEW_FOCUSED accessibility event.
     *
     * If no focusable child can be found yet, we retry finding one within this root container frame layout.
     */
    private inner class RefocusAction : Runnable {
        /**
         * Each failed search reposts itself after 500 ms until refocusAttempts reaches 30, so one
         * focus event gives at most 30 runs, the last about 15 s after focus landed.
         */
        override fun run() {
            val focusableChild: View? = findFocusableChild(rootView = this@AccessibilityBrowseRowsFrameLayout)
            if (focusableChild == null) {
                refocusAttempts++
                val canStillRetry = refocusAttempts < 30
                if (canStillRetry) {
                    postDelayed(refocusAction, 500)
                }
            } else {
                focusableChild.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
            }
        }
    }

    // Depth-first search in child index order that never returns this layout itself. Only views
    // explicitly marked IMPORTANT_FOR_ACCESSIBILITY_YES qualify, so "auto" views are passed over.
    // Subtrees marked NO_HIDE_DESCENDANTS are not entered.
    fun findFocusableChild(rootView: View): View? {
        return if (rootView.isFocusable && rootView.visibility == View.VISIBLE && rootView != this@AccessibilityBrowseRowsFrameLayout && rootView.importantForAccessibility == View.IMPORTANT_FOR_ACCESSIBILITY_YES) {
            rootView
        } else if (rootView is ViewGroup && rootView.importantForAccessibility != View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS) {
            (0 until rootView.childCount)
                .asSequence()
                .map { index -> findFocusableChild(rootView = rootView.getChildAt(index)) }
                .firstOrNull { focusableChild -> focusableChild != null }
        } else {
            null
        }
    }

    override fun sendAccessibilityEvent(eventType: Int) {
        super.sendAccessibilityEvent(eventType)

        // The counter is reset before posting so each new accessibility focus gets the full set of
        // retries.
        if (eventType == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
            // Reset the refocus attempts.
            refocusAttempts = INITIAL_COUNT
            // Accessibility focus landed on this layout, so after a short delay move it on to a focusable child.
            postDelayed(refocusAction, 500)
        } else if (eventType == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED) {
            // Accessibility focus left this layout, so cancel a pending refocus action.
            removeCallbacks(refocusAction)
        }
    }

    companion object {
        private const val INITIAL_COUNT = 0
    }
}
