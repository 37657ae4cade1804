/*
 * Builds the purchase web address as a string, starting from the purchase URL in the config read
 * through getLastSuccess. It adds a pakker path segment if the path lacks one, then appends query
 * parameters in a fixed order, each only when its input is present. A redirect address is filled
 * in from the request configuration's templates, and QR purchases add tracking parameters derived
 * from the client id.
 */
package app.purchase.state

import android.net.Uri
import app.config.ConfigController
import app.deeplink.DetailUriBuilder
import app.flow.getLastSuccess
import app.session.state.AppInfoProvider
import no.tv2.android.lib.network.request.tv2play.config.RequestConfiguration

class SeldenixUriFormatter(
    private val configController: ConfigController,
    private val requestConfiguration: RequestConfiguration,
    private val sessionProvider: AppInfoProvider,
    val settings: DetailUriBuilder
) {
    /**
     * Format seldenix link given contentId or assetId
     *
     * @param contentId The contentId of the asset
     * @param assetId The assetId of the asset
     */
    suspend fun formatLink(
        contentId: String? = null,
        assetId: Long? = null,
        accessType: String? = null,
        selectedAddonsType: String? = null,
        productId: String? = null,
        accessToken: String? = null,
        qrPurchase: Boolean = false
    ): String {
        val config = configController.configState.getLastSuccess()
        val baseUrl = Uri.parse(config.urls.purchase)

        val uriBuilder = baseUrl.buildUpon()

        // Checks every path segment, so a base that already has pakker anywhere in its path does
        // not get a second one.
        if (!baseUrl.pathSegments.contains("pakker")) {
            uriBuilder.appendPath("pakker")
        }

        // contentId wins when both ids are given; with both null, assetId.toString() puts the text
        // null in the assetId parameter.
        if (contentId != null) {
            uriBuilder.appendQueryParameter("contentId", contentId)
        } else {
            uriBuilder.appendQueryParameter("assetId", assetId.toString())
        }

        accessToken?.let {
            uriBuilder.appendQueryParameter("accessToken", it)
        }

        accessType?.let {
            uriBuilder.appendQueryParameter("accessType", it)
        }

        selectedAddonsType?.let {
            uriBuilder.appendQueryParameter("selectedAddOns", it)
        }

        productId?.let {
            uriBuilder.appendQueryParameter("productId", it)
        }

        requestConfiguration.assetRedirectUrls?.let { templateUrls ->
            val templateContentIdUrl = templateUrls.find { it.contains("{contentId}") }
            val templateAssetIdUrl = templateUrls.find { it.contains("{assetId}") }

            // Uses the first template holding the matching placeholder, preferring contentId; e.g.
            // contentId abc in a template ending /{contentId} gives a value ending /abc, and with
            // no matching template no redirectUrl is added.
            if (contentId != null && templateContentIdUrl != null) {
                uriBuilder.appendQueryParameter("redirectUrl", templateContentIdUrl.replace("{contentId}", contentId))
            } else if (assetId != null && templateAssetIdUrl != null) {
                uriBuilder.appendQueryParameter("redirectUrl", templateAssetIdUrl.replace("{assetId}", assetId.toString()))
            }
            Unit
        }


        if (qrPurchase) {
            uriBuilder.appendQueryParameter("utm_medium", "qr_purchase")

            val clientId = sessionProvider.clientId.lowercase()
            // A client id such as Smart TV becomes smart_tv.
            uriBuilder.appendQueryParameter("utm_source", clientId.replace(' ', '_'))
        }

        return uriBuilder.build().toString()
    }

    companion object
}
