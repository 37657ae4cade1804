/*
 * Configures the global ContextHelper state when constructed and exposes Resources from a context
 * that ContextHelper wraps. Those Resources are created on first access.
 */
package app.restring

import android.content.Context
import android.content.res.Resources
import androidx.window.layout.d_2
import app.glide.TvLibraryUtils
import app.glide.generated.SingletonHolder
import app.hooks.DefaultHook
import app.repository.SourceAdapter
import app.repository.SourceWrapper
import app.strings.ContextHelper
import app.strings.ContextSource

/**
 * Restring Wrapper
 */
class RestringWrap(context: Context) {

    /**
     * sets up Restring
     */
    init {
        // Construction has global side effects. Init runs before applicationResources can be read,
        // so ContextHelper is configured before it wraps the context.
        ContextHelper.source = SourceWrapper(SourceAdapter(ContextSource(context)))
        ContextHelper.utils = TvLibraryUtils()
        d_2.Z = listOf(DefaultHook)
    }

    /**
     * Lazy initialization for the app resources wrapped in a Resources wrapper.
     */
    val applicationResources: Resources by lazy(ApplicationResourcesGetter(context))

    /**
     * Instances are obtained through get(context), which builds them with RestringWrapFactory.
     */
    companion object : SingletonHolder<RestringWrap, Context>(RestringWrapFactory)

}
