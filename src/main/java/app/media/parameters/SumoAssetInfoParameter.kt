/*
 * Holds a SumoAssetInfo as a never-cancelled ValuedProcess; data-class equality compares only the
 * wrapped value, while every instance shares one key object.
 */
package app.media.parameters

import download.SumoAssetInfo
import process.result.ValuedProcess
import process.result.ValuedProcess.ValuedProcessKey

data class SumoAssetInfoParameter(
    override val value: SumoAssetInfo
): ValuedProcess {
    override val key = DEFAULT_KEY

    companion object {
        val DEFAULT_KEY = SumoAssetInfoParameterKey()
    }

    override fun isCancelled(): Boolean = false

    class SumoAssetInfoParameterKey: ValuedProcessKey
}
