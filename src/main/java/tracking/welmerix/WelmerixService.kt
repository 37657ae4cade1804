package tracking.welmerix

import ads.AdInfo
import app.analytics.welmerix.WelmerixTracker
import app.slot.SlotInfo
import de.ixravan.mobile.SpringStreams
import kotlinx.coroutines.CoroutineScope
import media.playback.events.PlayerEvents

/**
 * Interface of the service which drives the Welmerix tracking sessions
 */
interface WelmerixService {

    /**
     * The coroutine scope of the service
     */
    val scope: CoroutineScope

    /**
     * Provides a sensor instance used to create a session and start
     * the tracking process
     */
    suspend fun getSensor(): SpringStreams

    /**
     * Update [Stream] metadata with the given [AdInfo]
     */
    suspend fun trackAd(adInfo: AdInfo?)

    /**
     * Update [Stream] metadata text based on the state of the track video action
     */
    suspend fun trackVideo(enabled: Boolean)

    /**
     * Stop Welmerix tracking
     */
    fun stopTracking()

    /**
     * Create a new [WelmerixTracker] with the given parameters
     */
    fun createSession(playerEvents: PlayerEvents, welmerixData: SlotInfo): WelmerixTracker
}
