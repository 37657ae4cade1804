/*
 * Serves formatted strings through the injected StringFormatter and wraps AppCompat delegates with
 * a transformer built on ContextHelper.wrapContext.
 */
package app.setup

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.app.DelegateImpl
import app.glide.generated.StringFormatter
import app.strings.ContextHelper
import app.text.wrap.ContextTransformer
import app.ui.compat.ResourceDelegateProvider

class SumoStringProvider(private val textHelper: StringFormatter) : ResourceDelegateProvider {
    override fun getFormattedString(resourceId: Int, vararg formatArgs: Any?): String {
        return this.textHelper.formatString(resourceId, *formatArgs)
    }

    override fun wrapBaseDelegate(appCompatDelegate: AppCompatDelegate, context: Context): AppCompatDelegate {
        // Each call creates a new transformer and passes it to DelegateImpl together with the
        // original delegate and context.
        val wrapperFunction = ContextTransformer(ContextHelper::wrapContext)
        return DelegateImpl(appCompatDelegate, context, wrapperFunction)
    }
}
