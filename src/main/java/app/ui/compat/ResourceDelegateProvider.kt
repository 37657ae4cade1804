/*
 * Declares a ResourceProvider that can also format a string resource with arguments and wrap an
 * AppCompatDelegate for a Context.
 */
package app.ui.compat

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import base.ResourceProvider

interface ResourceDelegateProvider : ResourceProvider {
    fun getFormattedString(
        resId: Int,
        vararg args: Any?
    ): String

    fun wrapBaseDelegate(
        baseDelegate: AppCompatDelegate,
        context: Context
    ): AppCompatDelegate
}
