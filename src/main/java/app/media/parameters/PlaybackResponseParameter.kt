/*
 * Carries a PlayApiResponse and a download flag as a Process whose cancelled state mirrors whether
 * the response is an error; equality compares both fields.
 */
package app.media.parameters

import no.tv2.android.lib.data.sumo.playback.model.PlayApiResponse
import process.result.Process
import process.result.Process.ProcessKey

data class PlaybackResponseParameter(
    val value: PlayApiResponse,
    val forDownload: Boolean
) : Process {

    override val key: PlaybackResponseParameterKey = DEFAULT_KEY

    companion object {
        val DEFAULT_KEY = PlaybackResponseParameterKey()
    }

    override fun isCancelled(): Boolean = value.isError

    class PlaybackResponseParameterKey: ProcessKey
}
