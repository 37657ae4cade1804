/*
 * Single-method contract for an object that hands out an Android View.
 */
package app.ui3

import android.view.View

interface ViewProvider {
    fun getView(): View
}
