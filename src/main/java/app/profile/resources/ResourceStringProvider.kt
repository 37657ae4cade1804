/*
 * Resolves and formats string resources through the held context and supplies the AppCompat
 * delegate hook.
 */
package app.profile.resources

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import app.ui.compat.ResourceDelegateProvider

class ResourceStringProvider (
    val appContext: Context,
) : ResourceDelegateProvider {
    override fun getFormattedString(stringResource: Int, vararg extras: Any?): String {
        // Spreading extras passes each one as its own format argument rather than as one array.
        val text = appContext.getString(stringResource, *extras)
        return text
    }

    override fun wrapBaseDelegate(
        baseDelegate: AppCompatDelegate,
        context: Context
    ): AppCompatDelegate {
        // The base delegate is passed through unchanged.
        return baseDelegate
    }
}
