package app.cast3

import com.google.android.gms.cast.MediaTrack
import no.tv2.android.lib.data.sumo.cast.CastConstants
import org.json.JSONObject

/**
 * What the cast receiver plays: nothing yet, no session any more, or a media with its tracks and
 * the ids of the tracks that are on.
 */
sealed interface CastMediaState {
    enum class Empty : CastMediaState { EMPTY }

    object Disconnected : CastMediaState

    data class Available(
        /** The custom data of the media, as the sender loaded it. */
        val customData: Any?,
        val mediaTracks: List<MediaTrack>?,
        val activeTrackIds: List<Long>,
    ) : CastMediaState {
        /** The asset id the sender put in the custom data, null when it is missing. */
        val assetId: Lazy<Long?> = lazy {
            (customData as? JSONObject)
                ?.takeIf { it.has(CastConstants.ASSET_ID_KEY) }
                ?.optLong(CastConstants.ASSET_ID_KEY)
        }

        val hasActiveTrack: Lazy<Boolean> = lazy { activeTrackIds.isNotEmpty() }
    }
}
