/*
 * Function object that builds a new RestringWrap for the given context.
 */
package app.restring

import android.content.Context

internal object RestringWrapFactory: (Context) -> RestringWrap {
    override fun invoke(context: Context): RestringWrap {
        return RestringWrap(context)
    }

}
