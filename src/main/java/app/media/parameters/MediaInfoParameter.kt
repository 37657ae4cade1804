package app.media.parameters

import player.state.AdInfoData
import process.result.ValuedProcess
import process.result.ValuedProcess.ValuedProcessKey

/**
 * A [ValuedProcess] carrying an [AdInfoData].
 */
class MediaInfoParameter(
    override val value: AdInfoData?
) : ValuedProcess {
    /**
     * This parameter's own key; ClientFeaturesParameter has a key of its own.
     */
    override val key = DEFAULT_KEY

    companion object {
        val DEFAULT_KEY = MediaInfoParameterKey()
    }

    override fun isCancelled(): Boolean = false

    class MediaInfoParameterKey: ValuedProcessKey
}
