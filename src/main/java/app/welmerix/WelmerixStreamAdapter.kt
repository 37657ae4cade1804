/*
 * Feeds StreamAdapter with the playback duration, position and video size, which are kept in
 * mutable fields. Construction first launches a coroutine in welmerixScope that updates these
 * fields from audioEvents. It then seeds the fields from the player's event cache, so the getters
 * have values before any new event arrives. The parser chosen by the caller decides how positions
 * map to seconds.
 */
package app.welmerix

import app.device2.ConfigApi
import de.ixravan.mobile.StreamAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import media.playback.events.PlayerEvent
import media.playback.events.PlayerEvents

class WelmerixStreamAdapter internal constructor(
    welmerixScope: CoroutineScope,
    private val playerMeta: WelmerixPlayerMeta,
    playerEvents: PlayerEvents,
    private val positionParser: PositionParser,
    globalConfig: ConfigApi
) : StreamAdapter {
    /**
     * True only when the config exists and its disableTvovAdTracking flag is set. While true, ad
     * positions are ignored both in the event stream and in the cache.
     */
    private val trackingEnabled: Boolean = globalConfig.getConfig()?.disableTvovAdTracking ?: false
    /**
     * Keeps the collector so that its owner can cancel it; otherwise it lives as long as
     * welmerixScope does.
     */
    val eventsJob: Job

    private var duration: Int = 0
    private var position: Int = 0
    private var width: Int = 0
    private var height: Int = 0

    override fun getDuration(): Int = duration

    override fun getPosition(): Int = position

    override fun getWidth(): Int = width

    override fun getHeight(): Int = height

    override fun getMeta(): StreamAdapter.Meta = playerMeta

    override fun isCasting(): Boolean = false

    init {
        eventsJob = welmerixScope.launch {
            playerEvents.audioEvents.collect { event ->
                if (event is PlayerEvent.Position) {
                    // Ad positions are skipped when the config flag is set
                    if (trackingEnabled && event.isAd) return@collect

                    val positionData = positionParser.parse(event)
                    position = positionData.position
                    duration = positionData.duration
                } else if (event is PlayerEvent.VideoSizeChanged) {
                    width = event.width
                    height = event.height
                }
            }
        }

        var currentPosition = playerEvents.eventCache.get<PlayerEvent.Position>(PlayerEvent.Position)
        if (trackingEnabled && currentPosition?.isAd == true) {
            currentPosition = null
        }

        // If there is no cached position, or the cached one is a skipped ad position, both
        // duration and position start at 0.
        val cachePositionData = currentPosition?.let { positionParser.parse(it) } ?: WelmerixAdapterPositionData(0, 0)
        position = cachePositionData.position
        duration = cachePositionData.duration

        val videoSize = playerEvents.eventCache.get<PlayerEvent.VideoSizeChanged>(PlayerEvent.VideoSizeChanged)
        width = videoSize?.width ?: 0
        height = videoSize?.height ?: 0
    }
}
