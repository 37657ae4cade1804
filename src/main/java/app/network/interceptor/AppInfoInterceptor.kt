/*
 * Stamps each outgoing request with app and device identification headers in two families,
 * x-sumo-* and x-tv2-*. App and device values are copied once at construction into a private
 * AppInfo snapshot, so later changes in the providers are not seen. Capabilities are read from the
 * request configuration on every call, and the tv2 capabilities header is merged with any value
 * the caller already set.
 */
package app.network.interceptor

import app.context2.DeviceInfo
import app.session.state.AppInfoProvider
import java.io.IOException
import no.tv2.android.lib.network.request.tv2play.config.RequestConfiguration
import okhttp3.Interceptor
import okhttp3.Response

class AppInfoInterceptor(deviceInfo: DeviceInfo, appInfoProvider: AppInfoProvider, private val requestConfiguration: RequestConfiguration) : Interceptor {

  /**
   * appCode is the only field converted here; the other fields are taken as the providers return
   * them.
   */
  private val appInfo = AppInfo(
    appName = appInfoProvider.appName,
    xAppName = appInfoProvider.xAppName,
    appVersion = appInfoProvider.appVersion,
    appCode = appInfoProvider.appCode.toString(),
    platform = deviceInfo.platformName,
    androidVersion = deviceInfo.osVersion,
    deviceModel = deviceInfo.deviceName,
    deviceBrand = deviceInfo.brand,
    deviceManufacturer = deviceInfo.manufacturer,
    deviceResolution = deviceInfo.screenResolution,
    codebaseName = appInfoProvider.codebaseName
  )

  @Throws(IOException::class)
  override fun intercept(chain: Interceptor.Chain): Response {
    val originalRequest = chain.request()
    val requestBuilder = originalRequest.newBuilder()
    // Joins the capabilities with commas and no surrounding text. For example, ["hd","dash"]
    // becomes "hd,dash".
    val capabilities = requestConfiguration.capabilities.joinToString(prefix = "", postfix = "", separator = ",")

    // header() replaces any existing value with the same name, so caller-supplied values for these
    // names are overwritten.
    requestBuilder.header("x-sumo-app-name", appInfo.appName)
    requestBuilder.header("x-sumo-app-version", appInfo.appVersion)
    requestBuilder.header("x-sumo-app-build", appInfo.appCode)
    requestBuilder.header("x-sumo-os-name", appInfo.platform)
    requestBuilder.header("x-sumo-os-version", appInfo.androidVersion)
    requestBuilder.header("x-sumo-device-model", appInfo.deviceModel)
    requestBuilder.header("x-sumo-device-brand", appInfo.deviceBrand)
    requestBuilder.header("x-sumo-device-manufacturer", appInfo.deviceManufacturer)
    // Both this check and the one below test the same list, so the sumo and tv2 capability headers
    // are either both set or both left alone.
    if (requestConfiguration.capabilities.isNotEmpty()) requestBuilder.header("x-sumo-app-capabilities", capabilities)
    requestBuilder.header("ai.request.x-sumo-device-resolution", appInfo.deviceResolution)

    // Unlike the sumo family, the tv2 app name comes from xAppName rather than appName.
    requestBuilder.header("x-tv2-app-name", appInfo.xAppName)
    requestBuilder.header("x-tv2-app-version", appInfo.appVersion)
    requestBuilder.header("x-tv2-app-build", appInfo.appCode)
    if (!requestConfiguration.capabilities.isEmpty()) {
      // contains concatenated value configuration and original value if any
      val previousHeader = originalRequest.header("x-tv2-app-capabilities")
      // Configured capabilities come first, followed by the caller's value. For example, a config
      // of ["hd","dash"] and an existing "drm" give "hd,dash,drm". A missing or blank existing
      // value gives just "hd,dash".
      val newHeaderValue =
        if (previousHeader.isNullOrBlank()) capabilities
        else "$capabilities,$previousHeader"
      requestBuilder.header("x-tv2-app-capabilities", newHeaderValue)
    }
    requestBuilder.header("x-tv2-device-brand", appInfo.deviceBrand)
    requestBuilder.header("x-tv2-device-manufacturer", appInfo.deviceManufacturer)
    requestBuilder.header("x-tv2-device-model", appInfo.deviceModel)
    requestBuilder.header("x-tv2-os-name", appInfo.platform)
    requestBuilder.header("x-tv2-os-version", appInfo.androidVersion)
    requestBuilder.header("x-tv2-codebase-name", appInfo.codebaseName)

    // The response is returned unchanged; only the request is altered.
    val response = chain.proceed(requestBuilder.build())

    return response
  }

  /**
   * Holds the header values captured at construction; every field is a String so it can go
   * straight into header().
   */
  private data class AppInfo(
    val appName: String,
    val xAppName: String,
    val appVersion: String,
    val appCode: String,
    val platform: String,
    val androidVersion: String,
    val deviceModel: String,
    val deviceBrand: String,
    val deviceManufacturer: String,
    val deviceResolution: String,
    val codebaseName: String
  )
}
