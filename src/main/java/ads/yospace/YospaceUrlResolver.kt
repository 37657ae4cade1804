/*
 * Turns playback data into an ad-insertion asset session. For items that are not exact-play, it
 * tears down the listener's active session and installs a new binding. It then adds a query
 * parameter to the URL and suspends until the session-creation callback resumes it. For exact-play
 * items, it keeps only the yo.av query parameter and returns a stub session that hands back that
 * URL.
 */
package ads.yospace

import android.net.Uri
import ads.session.AdBreakInfo
import ads.session.DaiAssetSession
import ads.vast.AdTracker
import ads.vast.Session
import app.domain.api.SuspendAction
import app.playback.PlaybackEventSource
import playback2.PlaybackData
import timber.log.Timber
import javax.inject.Provider
import kotlin.coroutines.suspendCoroutine

class YospaceUrlResolver(
    private val listener: YospaceComponents,
    private val sessionPropertiesProvider: Provider<AdTracker.SessionConfig>
) : SuspendAction {
    override suspend fun execute(playbackData: PlaybackData): DaiAssetSession? {
        // A missing URL returns null before any session is torn down or created.
        val request = playbackData.currentItem.url ?: return null
        // isExactPlay is nullable, and null takes the session-creation path just as false does.
        if (playbackData.playbackInfo.isExactPlay != true) {
            val state = sessionPropertiesProvider.get()
            with(listener) {
                activeSession?.let { activeSession ->
                    Timber.d(
                        "Yospace session: unregister. assetSession: ${activeSession.adSource != null}"
                    )

                    // The event job is cancelled before the session shuts down, so no more player
                    // events reach the old adapter.
                    activeSession.eventAdapter?.let { eventAdapter ->
                        eventAdapter.job?.cancel()
                        eventAdapter.job = null
                    }
                    activeSession.eventAdapter = null

                    val adSource = activeSession.adSource
                    // Only one of the two is shut down: the ad source if there is one, otherwise
                    // the raw session.
                    if (adSource != null) {
                        adSource.shutdown()
                    } else {
                        activeSession.session?.shutdown()
                    }
                    activeSession.adSource = null
                    activeSession.session = null
                }
                activeSession = null

                // The new empty binding is in place before Session.create runs, and the callback
                // reaches it through this listener.
                activeSession = YospaceComponents.SessionBinding.ActiveSession()
                val uriBuilder = Uri.parse(request).buildUpon()
                uriBuilder.appendQueryParameter("yo.p.fo", "video-short")

                val uri = uriBuilder.build()

                // suspendCoroutine suspends until YospaceSessionCallback resumes the continuation;
                // if the callback never resumes it, this call stays suspended.
                return suspendCoroutine { continuation ->
                    Session.create(
                        state,
                        uri.toString(),
                        YospaceSessionCallback(this, continuation)
                    )
                }
            }
        } else {
            val uri = Uri.parse(request)
            val parameterNames = uri.queryParameterNames
            // Only the "yo.av" query parameter is kept on the stream URL
            val paramsToKeep = parameterNames.filter { it == "yo.av" }
            // Example: ?a=1&yo.av=3&b=2 becomes ?yo.av=3, and a URL without yo.av ends up with no
            // query at all.
            val providerParamMap = paramsToKeep.associateWith { uri.getQueryParameter(it) }
            val uriBuilder = uri.buildUpon().clearQuery()
            providerParamMap.forEach { (key, value) ->
                uriBuilder.appendQueryParameter(key, value)
            }
            return StubPlaybackSession(uriBuilder.build().toString())
        }
    }


    class StubPlaybackSession(private val url: String) : DaiAssetSession {
        override fun shutdown() = Unit

        override fun seekTo(
            position: Long,
            playerEvents: PlaybackEventSource
        ) = Unit

        override fun getAdBreaks(): List<AdBreakInfo> = emptyList()

        override fun getPlaybackUrl(): String = url

    }
}
