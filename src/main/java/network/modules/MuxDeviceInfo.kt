/*
 * Supplies app name and version, a TV flag, time since boot, OS release and SDK level, build
 * manufacturer, model and hardware, a fixed player name, a connection category and a persisted
 * random device identifier through overrides of bf.a_2. Each answer is read fresh on every call
 * from Build, SystemClock or the injected providers, except the device identifier, which is
 * computed lazily once and kept in shared preferences. The overrides i, n and p do nothing.
 */
package network.modules

import android.content.Context
import android.os.Build
import android.os.SystemClock
import app.context2.DeviceInfo
import app.network.PlayerNetworkBw
import app.player.api.PlayerApi2
import app.session.state.AppInfoProvider
import media.playback.events.PlayerHost
import java.util.UUID

/**
 * Device information used to collect Mux data points.
 */
class MuxDeviceInfo(
    private val context: Context,
    private val playerApi: PlayerHost,
    private val appInfo: AppInfoProvider,
    private val networkApi: PlayerApi2,
    private val deviceInfo: DeviceInfo
) : bf.a_2 {
    /**
     * First access reads the stored value; if none exists, a new random UUID is saved
     * asynchronously and returned, so later launches reuse it unless app data is cleared.
     */
    private val deviceId: String by lazy {
        val sp = context.getSharedPreferences("MUX_DEVICE_ID", Context.MODE_PRIVATE)
        sp.getString("MUX_DEVICE_ID", null)?: UUID.randomUUID().toString().apply {
            sp.edit().putString("MUX_DEVICE_ID", this).apply()
        }
    }

    override fun a(): String {
        return appInfo.appName
    }

    override fun b(): String {
        return appInfo.appVersion
    }

    override fun c(): String {
        // Non-TV devices report an empty string rather than another category name.
        return if (deviceInfo.isTv) "tv" else ""
    }

    override fun d(): Long {
        return SystemClock.elapsedRealtime()
    }

    override fun e(): String {
        // The player implementation is always ExoPlayer
        playerApi.analytics
        // The result of getResourceStringProvider() is discarded; the returned name never depends on it.
        return "ExoPlayer"
    }

    override fun o(priority: bf.d_2?, tag: String, message: String?) {
        l40.a_2.a.n(tag)
        // A null priority, like any level not listed, takes the else branch; ERROR passes null as
        // the first argument.
        when (priority) {
            bf.d_2.ERROR -> { l40.a_2.a.f(null, message) }
            bf.d_2.INFO -> { l40.a_2.a.h(message) }
            bf.d_2.WARN -> { l40.a_2.a.m(message) }
            else -> { l40.a_2.a.a(message) }
        }
    }

    override fun i() {
        // Ignored
    }

    override fun n() {
        // Ignored
    }

    override fun p() {
        // Ignored
    }

    override fun f(): String {
        return deviceId
    }

    override fun g(): String {
        // For example, release 13 on API level 33 yields "13 (33)".
        return "${Build.VERSION.RELEASE} (${Build.VERSION.SDK_INT})"
    }

    override fun getPlayerVersion(): String {
        playerApi.analytics
        return "2.18.5"
    }

    /**
     * WiMAX and the 2G to 4G types all report "cellular", and both OTHER and UNKNOWN report
     * "other"; with no else branch, every PlayerNetworkBw value must appear in this when.
     */
    override fun h(): String {
        // Maps the network connection type to the Mux connection name
        return when (networkApi.getBufferedPosition()) {
            PlayerNetworkBw.TYPE_WIFI -> "wifi"
            PlayerNetworkBw.TYPE_WIMAX -> "cellular"
            PlayerNetworkBw.TYPE_2G -> "cellular"
            PlayerNetworkBw.TYPE_3G -> "cellular"
            PlayerNetworkBw.TYPE_4G -> "cellular"
            PlayerNetworkBw.TYPE_ETHERNET -> "wired"
            PlayerNetworkBw.TYPE_OTHER -> "other"
            PlayerNetworkBw.TYPE_UNKNOWN -> "other"
        }
    }

    override fun j(): String {
        return android.os.Build.MANUFACTURER
    }

    override fun k(): String {
        return android.os.Build.MODEL
    }

    override fun l(): String {
        return android.os.Build.HARDWARE
    }

    override fun m(): String {
        // Returns the same Build.MODEL value as k().
        return android.os.Build.MODEL
    }
}
