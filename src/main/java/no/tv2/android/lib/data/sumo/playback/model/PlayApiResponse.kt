/*
 * Serializable play API reply whose error and playback both default to null when missing.
 */
package no.tv2.android.lib.data.sumo.playback.model

import kotlinx.serialization.Serializable

@Serializable
data class PlayApiResponse(
    val error: PlayApiError? = null,
    val playback: Playback? = null
) {
    /**
     * Looks only at error, so playback may still be set.
     */
    val isError: Boolean
        get() = error != null
}
