/*
 * Lets a view take a focus listener through a property instead of setOnFocusChangeListener.
 */
package app.tv.focus

import android.view.View

interface CustomFocusHost {
    var customFocusChangeListener: View.OnFocusChangeListener?
}
