package app.analytics.welmerix

import android.content.Context
import app.analytics.welmerix.data.WelmerixDataParser
import app.context2.DeviceInfo
import app.device2.ConfigApi
import app.session.state.AppInfoProvider
import app.slot.SlotInfo
import app.welmerix.PositionParser
import app.welmerix.WelmerixPlayerMeta
import app.welmerix.WelmerixStreamAdapter
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import media.playback.events.PlayerEvents
import media.playback.events.PlayerHost
import tracking.welmerix2.TrackingWelmerixConfig

/**
 * Builds what one Welmerix session of a player is made of: the slot it measures, the stream
 * adapter that feeds the sensor the player's position and size, and the parameters its
 * [WelmerixTracker] is built with.
 */
class WelmerixSessionFactory(
    private val welmerixScope: CoroutineScope,
    private val context: Context,
    private val playerHost: PlayerHost,
    private val welmerixConfig: TrackingWelmerixConfig,
    private val appInfoProvider: AppInfoProvider,
    private val globalConfig: ConfigApi,
) {

    internal fun create(playerEvents: PlayerEvents, welmerixData: SlotInfo, positionParser: PositionParser): Session =
        Session(
            params = Params(welmerixConfig, context, appInfoProvider, globalConfig),
            // Each get() builds a new adapter, which starts collecting the player's events at once.
            dataParserProvider = Provider { WelmerixDataParser(welmerixData) },
            eventsAdapterProvider = Provider {
                WelmerixStreamAdapter(
                    welmerixScope,
                    WelmerixPlayerMeta(playerHost, DeviceInfo(context)),
                    playerEvents,
                    positionParser,
                    globalConfig
                )
            }
        )

    class Session(
        val params: Params,
        val dataParserProvider: Provider<WelmerixDataParser>,
        val eventsAdapterProvider: Provider<WelmerixStreamAdapter>,
    )

    /**
     * display is the context the session's DeviceInfo reads the screens and device type from.
     */
    class Params(
        val config: TrackingWelmerixConfig,
        val display: Context,
        val appInfoProvider: AppInfoProvider,
        val globalConfig: ConfigApi,
    )
}
