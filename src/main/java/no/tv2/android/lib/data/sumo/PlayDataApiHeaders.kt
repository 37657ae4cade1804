/*
 * Header names for the play data API, kept as compile-time constants.
 */
package no.tv2.android.lib.data.sumo

object PlayDataApiHeaders {
    const val APP_CAPABILITIES = "x-tv2-app-capabilities"
}
