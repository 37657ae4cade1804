/*
 * Starts an audience-measurement stream through the SpringStreams library for the current video
 * slot. trackVideo reads duration, stream and cq from the parser's slotInfo and hands them to
 * startTracking, which adds a ct value built from device kind, app name and app version and keeps
 * the returned Stream in currentStream. trackingStarted lets only the first unforced trackVideo
 * call through.
 */
package app.analytics.welmerix

import android.content.Context
import android.hardware.display.DisplayManager
import app.analytics.welmerix.data.WelmerixDataParser
import app.analytics.welmerix.WelmerixEventData
import app.context2.DeviceInfo
import app.device2.ConfigApi
import app.welmerix.WelmerixStreamAdapter
import app.session.state.AppInfoProvider
import app.util.Strings
import de.ixravan.mobile.SpringStreams
import de.ixravan.mobile.Stream
import tracking.welmerix2.TrackingWelmerixConfig
import java.util.concurrent.atomic.AtomicBoolean

class WelmerixTracker(
    val welmerixDataParser: WelmerixDataParser,
    val welmerixEventsAdapter: WelmerixStreamAdapter,
    private val welmerixConfig: TrackingWelmerixConfig,
    private val deviceInfo: DeviceInfo,
    private val appInfoProvider: AppInfoProvider,
    globalConfig: ConfigApi
) {
    var currentStream: Stream? = null
    /**
     * Taken from the config's disableTvovAdTracking flag; false when getConfig() returns null.
     */
    val enabled: Boolean = globalConfig.getConfig()?.disableTvovAdTracking ?: false
    val trackingStarted = AtomicBoolean(false)

    fun startTracking(welmerix: SpringStreams, eventData: WelmerixEventData) {
        val ct = welmerixConfig.ctValues
        val displayManager = deviceInfo.context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
        // More than one display on a non-automotive device beats every device kind, e.g. a TV with
        // two displays gets externalScreen; otherwise tv is checked before car, then tablet.
        val ctDeviceValue =
            if (displayManager.displays.size > 1 && !deviceInfo.isAutomotive) ct.deviceValues.externalScreen
            else when {
                deviceInfo.isTv -> ct.deviceValues.tv
                deviceInfo.isAutomotive -> ct.deviceValues.car
                deviceInfo.isTablet -> ct.deviceValues.tablet
                else -> ct.deviceValues.default
            }
        val ctValue = Strings.join(ctDeviceValue, "/", ct.appName, "/", appInfoProvider.appVersion)
        val data = mapOf(
            "dur" to eventData.duration,
            "stream" to eventData.stream,
            "cq" to eventData.cqId,
            "ct" to ctValue,
        )
        currentStream = welmerix.track(welmerixEventsAdapter, data)
    }

    fun trackVideo(welmerixSensor: SpringStreams, force: Boolean = false) {
        // A forced call skips getAndSet, so it neither checks nor sets the flag.
        if (!force && trackingStarted.getAndSet(true)) return
        currentStream?.stop()
        currentStream = null
        val slotInfo = welmerixDataParser.slotInfo
        startTracking(welmerixSensor, WelmerixEventData(slotInfo.dur, slotInfo.stream, slotInfo.cq))
    }
}
