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
     * ClientFeaturesParameter also returns this same key object, so the two share one key.
     */
    override val key = DEFAULT_KEY

    companion object {
        val DEFAULT_KEY = MediaInfoParameterKey()
    }

    override fun isCancelled(): Boolean = false

    class MediaInfoParameterKey: ValuedProcessKey
}
