/*
 * Keeps one current asset session for playback, and each new session is identified by a freshly
 * generated random media id. setAsset keeps the existing session when the asset id matches.
 * Otherwise replaceAsset shuts down any previous DAI session and stores a new AssetSessionData,
 * asking the DAI provider for a session only for YOSPACE items that have a URL. When that provider
 * returns nothing, the thrown IllegalArgumentException makes setAsset switch the playback data to
 * its next fallback, report the new URL and try again.
 */
package app.player.exo

import ads.session.AssetSessionData
import ads.session.DaiAssetSession
import app.domain.api.SuspendAction
import app.player.events.ExoEventListener
import dai.DaiMediaSource
import logging.Logger2
import media.playback.events.PlayerEvent
import playback2.AdProvider
import playback2.PlaybackData
import java.util.UUID

class ExoAssetSession(
    private val daiSessionProvider: vg.a_2<SuspendAction?>,
    private val eventsProvider: vg.a_2<ExoEventListener?>?,
) {
    var session: AssetSessionData? = null
    var stream: DaiMediaSource? = null


    /**
     * Returns the stored session only when its mediaId equals sessionId, and null for any other id
     * or when no session is stored.
     */
    fun findSession(sessionId: String?): AssetSessionData? {

        session?.also {
            if (sessionId == it.mediaId) {
                return session
            }
        }

        return null
    }

    suspend fun replaceAsset(playbackData: PlaybackData): String {

        session?.also {
            // The previous DAI session is shut down before a new one is requested below.
            it.daiAssetSession?.shutdown()

            val oldPlaybackId = it.playbackData.asset.id
            val newPlaybackId = playbackData.asset.id
            Logger2.log(
                "Shutting down DAI session for asset ID " +
                        "$oldPlaybackId. Reason: replaced by $newPlaybackId"
            )

        }

        // A new random id is issued on every replacement, so an id handed out earlier stops
        // matching in findSession.
        val mediaId = UUID.randomUUID().toString()
        val daiSession = getDaiSession(playbackData)

        session = AssetSessionData(mediaId, playbackData, daiSession)

        return mediaId
    }


    suspend fun setAsset(playbackData: PlaybackData): String? {

        // Same asset: only the playback data of the current session is updated.
        if (playbackData.asset.id == session?.playbackData?.asset?.id) {
            session = session?.copy(
                playbackData = playbackData
            )

            // If no id is available here, execution falls through and the asset is replaced
            // anyway.
            session?.mediaId?.also { return it }
        }

        try {
            return replaceAsset(playbackData)
        } catch (iae: IllegalArgumentException) {
           // The retry below passes the same playbackData object. Retries continue until a
           // replacement succeeds or no fallback URL is returned, which ends in null.
           val nextFallback = playbackData.switchToNextFallback()
            nextFallback?.url?.also {
                eventsProvider?.get()?.reportEvent(PlayerEvent.PlaybackUrlChanged(it))
                return setAsset(playbackData)
            }

        }

        return null
    }

    private suspend fun getDaiSession(playbackData: PlaybackData): DaiAssetSession? {


        if (playbackData.currentItem.adTechnology == AdProvider.YOSPACE && playbackData.currentItem.url != null) {
            daiSessionProvider.get()?.also {
                // A null result becomes an IllegalArgumentException, which setAsset uses as its
                // signal to try the next fallback.
                val daiSession = it.execute(playbackData) as DaiAssetSession?

                return daiSession ?: throw IllegalArgumentException("No valid playback items.")
            }


        }
        // Items that are not YOSPACE, items without a URL, and a missing provider all get no DAI
        // session.
        return null
    }
}
