package app.restring

import android.content.Context
import android.content.res.Resources
import app.strings.ContextHelper

/**
 * Wrapper for resources
 */
class ApplicationResourcesGetter(private val context: Context) : () -> Resources {

    /**
     * Invoke function that return the wrapped app resources.
     */
    override fun invoke(): Resources {

        // This runs on the first read of applicationResources, after RestringWrap's init has set
        // ContextHelper.
        return ContextHelper.wrapContext(context).resources

    }

}
