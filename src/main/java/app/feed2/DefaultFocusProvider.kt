/*
 * Declares one method returning the view to focus by default, or null.
 */
package app.feed2

import android.view.View

interface DefaultFocusProvider {
    fun defaultFocusedView(): View?
}
