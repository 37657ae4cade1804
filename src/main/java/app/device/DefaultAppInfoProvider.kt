/*
 * Computes the app's version, display and user-agent strings once, in init, from the package info,
 * the config args and the device info. The device id is the only value not computed there: it is
 * read on first access and cached.
 */
package app.device

import android.content.Context
import android.os.Build
import no.tv2.android.lib.sdk.session.config.ConfigArgs
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

internal class DefaultAppInfoProvider(
    context: Context,
    configArgs: ConfigArgs,
    deviceInfo: app.context2.DeviceInfo
) : app.session.state.AppInfoProvider {

    /**
     * DeviceIdProvider is itself a () -> String, so it serves as the lazy initializer, and the
     * preferences are only read when deviceId is first accessed.
     */
    private val deviceIdLazy = lazy(app.device.DeviceIdProvider(context))

    val versionName: String
    private val appVersionName: String
    override val fullVersion: String
    override val versionCode: Long
    override val deviceDisplayName: String
    override val userAgent: String
    val userAgentRaw: String
    override val encodedUserAgent: String
    override val packageName: String
    override val baseName: String
    override val clientId: String

    init {
        val platformName = deviceInfo.platformName
        val packageManager = context.packageManager

        val packageInfo = packageManager.getPackageInfo(context.packageName, 0)
        versionName = packageInfo.versionName

        // longVersionCode exists from API 28 (P) onward, and older devices fall back to the int
        // versionCode.
        val longVersionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            packageInfo.longVersionCode
        } else {
            @Suppress("DEPRECATION")
            packageInfo.versionCode.toLong()
        }

        // For example, versionName "1.2.0" with code 42 gives "1.2.0+42".
        fullVersion = "$versionName+$longVersionCode"
        versionCode = longVersionCode

        // Both branches build department, " Android ", the device type and " v" plus the version,
        // and only the first inserts the device name. For example, "D Android tv v1.2.0" when the
        // name is empty.
        userAgentRaw = if (configArgs.deviceName.isNotEmpty())
            configArgs.department + " Android " + deviceInfo.deviceType + " " + configArgs.deviceName + " v" + versionName
        else
            StringBuilder().apply{append(configArgs.department);append(" Android ");append(deviceInfo.deviceType);append(" v");append(versionName)}.toString()
        deviceDisplayName = buildDisplayName(configArgs.department, platformName, configArgs.deviceName)
        // The display name uses department while the user agent uses xDepartment, and both use the
        // same platform and device name.
        userAgent = buildDisplayName(configArgs.xDepartment, platformName, configArgs.deviceName)

        // Drops everything from the first hyphen, so "1.2.0-beta" becomes "1.2.0".
        appVersionName = versionName.replace("-.*".toRegex(), "")
        packageName = packageInfo.packageName
        baseName = configArgs.xDepartment
        clientId = platformName
        // If encoding throws, the error is logged and the unencoded raw user agent is used
        // instead.
        encodedUserAgent = try {
            URLEncoder.encode(userAgentRaw, StandardCharsets.UTF_8.name())
        } catch (e: UnsupportedEncodingException) {
            l40.a_2.a.n("DeviceInfo")
            l40.a_2.a.e(e)
            userAgentRaw
        }
    }

    override val appVersion: String
        get() = appVersionName

    override val deviceId: String
        get() = deviceIdLazy.value

    companion object {
        /**
         * The device name is appended only when it is non-empty, so ("A", "p", "") gives "A p".
         */
        fun buildDisplayName(baseName: String, platform: String, deviceName: String): String =
            if (deviceName.isNotEmpty()) "$baseName $platform $deviceName"
                else "$baseName $platform"
    }
}
