/*
 * Serializes the app name and version and the device platform and OS version to JSON, then
 * Base64-encodes the bytes. The result is built once, on the first read of clientInfo.
 */
package auth.portal

import android.util.Base64
import app.context2.DeviceInfo
import app.session.state.AppInfoProvider
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import logging.Logger
import no.tv2.android.lib.internal.auth0.dto.WebViewClientInfo

internal class ClientInfoHolder(
    appInfoProvider: AppInfoProvider,
    deviceInfo: DeviceInfo,
    json: Json,
) {

    private val webViewClientInfo = WebViewClientInfo(
        appInfoProvider.appName,
        appInfoProvider.appVersion,
        deviceInfo.platformName,
        deviceInfo.osVersion,
    )

    val clientInfo: String by lazy {
        try {
            Base64.encodeToString(json.encodeToString(webViewClientInfo).toByteArray(), 0)
        } catch (throwable: Throwable) {
            // Any failure is logged and an empty string is returned instead. The lazy delegate
            // keeps that value, so the encoding is not tried again.
            Logger.e(throwable)
            ""
        }
    }
}
