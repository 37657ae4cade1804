/*
 * Resolves plain and plural string resources through RestringWrap's wrapped Resources, passing any
 * extras on as format arguments.
 */
package app.restring

import android.content.Context
import app.glide.generated.Marker
import app.glide.generated.StringFormatter

/**
 * The ResourceStringProvider can be used to get localized strings.
 */
class ResourceStringProvider(appContext: Context) : StringFormatter, Marker {

    /**
     * Fetched once at construction through the companion's get, then reused for every lookup.
     */
    private val restringWrap = RestringWrap.get(appContext)

    override fun formatString(stringResource: Int, vararg extras: Any?): String =
        restringWrap.applicationResources
            .getString(stringResource, *extras)

    override fun formatPlural(stringResource: Int, quantity: Int, vararg extras: Any?): String =
        restringWrap.applicationResources
            .getQuantityString(stringResource, quantity, *extras)
}
