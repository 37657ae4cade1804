/*
 * Appends path plus .svg, unencoded, to baseUrl; any failure is logged and yields an empty string
 * rather than an exception.
 */
package app.presentation

import android.net.Uri
import timber.log.Timber

object SvgUrls {

    @JvmStatic
    fun buildSvgUrl(baseUrl: String, path: String): String {
        return runCatching {
            Uri.parse(baseUrl)
                .buildUpon()
                .appendEncodedPath("$path.svg")
                .build()
                .toString()
        }
            .onFailure { Timber.e(it) }
            .getOrDefault("")
    }
}
