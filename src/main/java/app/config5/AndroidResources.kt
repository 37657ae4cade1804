/*
 * Supplies app Resources through RestringWrap, looked up from the stored context on every read
 * instead of cached.
 */
package app.config5

import android.content.Context
import android.content.res.Resources
import app.glide.generated.ResourcesProvider
import app.restring.RestringWrap

class AndroidResources(context: Context) : ResourcesProvider {
    val context : Context

override val resources: Resources
    get() = RestringWrap.get(context).applicationResources

    init {
        this.context = context
    }
}
