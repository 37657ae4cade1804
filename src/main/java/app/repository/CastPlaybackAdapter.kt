package app.repository

import android.content.Intent
import android.os.Bundle
import android.os.RemoteException
import android.widget.Toast
import app.asset.CastAssetInfoSource
import cast.session2.CastSessionManager
import app.connection.CastStateSource
import playback2.PlaybackData
import player.state.PlaybackPosition
import app.progress.ProgressTracker
import app.provider.CastPlaybackProvider
import de.ixravan.mobile.R
import kotlinx.coroutines.flow.StateFlow
import no.PlaybackState

class CastPlaybackAdapter (
    private val castController: CastController,
    private val connectionStateEmitter: hf.a_2<CastStateSource>,
    private val assetStateEmitter: hf.a_2<CastAssetInfoSource>,
    private val castProgressEmitter: hf.a_2<ProgressTracker>,
) : CastPlaybackProvider {

    override fun onPlaybackData(playbackData: PlaybackData): Boolean {
        // Only a Vod position is passed through. Anything else becomes -1, which loadPlayback
        // clamps to 0.
        val position = playbackData.extra.filterIsInstance<PlaybackPosition>().lastOrNull().let {
            if (it is PlaybackPosition.Vod) it.startPosition else -1L
        }
        val deviceGroups = listOf(playbackData)
        // The adapter loads only while the cast state is active. Returning false leaves the
        // playback data for the caller.
        if (getPlaybackState().active) {
            castController.loadPlayback(deviceGroups, 0, position)
            return true
        }
        return false
    }

    override fun getPlaybackState(): PlaybackState
        = connectionStateEmitter.get().state.value

    override val castSession: CastSessionManager?
        get() = castController.castPlayer?.session

    override fun isCastAvailable(): Boolean
        = castController.getCastContext() != null

    /**
     * Returns false only when there is no session manager. It is true even when the intent carries
     * no route or starting the session throws.
     */
    override fun startCastSession(castIntent: Intent): Boolean {
        val castSession = castController.getCastContext()?.b() ?: return false
        try {
            e8.l_2.c.d("Start session for %s", castSession.b.packageName)
            val extras = castIntent.extras
            // The toast and session start happen only when a route id is present; the toast shows
            // the device-name extra.
            if (extras != null && extras.getString("CAST_INTENT_TO_CAST_ROUTE_ID_KEY") != null) {
                val routeId = extras.getString("CAST_INTENT_TO_CAST_DEVICE_NAME_KEY")
                if (!extras.getBoolean("CAST_INTENT_TO_CAST_NO_TOAST_KEY")) {
                    val toastText = castSession.b.getString(R.string.cast_connecting_to_device, routeId)
                    Toast.makeText(castSession.b, toastText, Toast.LENGTH_SHORT).show()
                }
                // The flag is written into the intent's own extras before they are copied into the
                // new Bundle.
                extras.putBoolean("CAST_CUSTOM_MEDIA_ROUTE_DIALOG_FACTORY_SET_UP_KEY", false)
                castSession.a.s0(Bundle(extras))
                // Removing the route id keeps a reused intent from starting the session again.
                castIntent.removeExtra("CAST_INTENT_TO_CAST_ROUTE_ID_KEY")
            }
        } catch (e: RemoteException) {
            // Session start failures are ignored
        }
        return true
    }

    /**
     * There is one callback per channel namespace, filled in start() and emptied in stop().
     */
    override fun getCastSessions(): Collection<d8.e_2.d_2> = castController.castSessionListener.messageCallbacks.values

    override fun castProgress(): StateFlow<*>
        = castProgressEmitter.get().state

    override fun getCastStates(): StateFlow<PlaybackState>
      = connectionStateEmitter.get().state

    override fun getAssetStates(): StateFlow<*>
        = assetStateEmitter.get().state
}
