/*
 * Accessibility delegate for the search screen's root view; it overrides nothing, so the platform
 * defaults apply.
 */
package app.tv.search

import android.view.View

class SearchAccessibilityDelegate : View.AccessibilityDelegate()
