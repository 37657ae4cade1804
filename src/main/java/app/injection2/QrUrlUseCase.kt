/*
 * Builds the address of a QR-code image for a target URL. The logo name comes from the brand
 * setup. The host is the value of an enabled tunneling toggle in the dev settings, or else the
 * setup's API base URL. The result is logged before it is returned.
 */
package app.injection2

import app.model.Setup
import subtitles.SubtitleService as UrlSourceProvider
import logging.Logger2
import okhttp3.HttpUrl.Companion.toHttpUrl
import player.settings3.ToggleState

class QrUrlUseCase(
    private val urlSource: UrlSourceProvider,
    private val brand: Setup
) {
    companion object {
        private const val TAG = "QrUrlUseCase"
    }

    fun getQrUrl(url: String): String {
        // Brands are checked in order, so a setup reporting both brands gets "direktesport"; any
        // other brand gets "tv2".
        val logo = when {
            brand.isDirektesport() -> "direktesport"
            brand.isMygame() -> "mygame"
            else -> "tv2"
        }
        // An enabled override wins; otherwise the default API host serves the QR codes
        val qrBaseUrl = when (val baseUrl = urlSource.devSettings.tunnelingState as ToggleState<*>) {
            is ToggleState.Enabled<*> -> baseUrl.value as String?
            else -> null
        } ?: urlSource.setup.sumoApiBaseUrl
        return qrBaseUrl.toHttpUrl().newBuilder()
            .addPathSegment("qrcode")
            .addQueryParameter("url", url)
            .addQueryParameter("logo", logo)
            .build()
            .toString()
            .also {
                Logger2.tag(TAG)
                Logger2.d("getQrUrl result: $it for url: $url")
            }
    }
}
