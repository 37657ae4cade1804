/*
 * Wraps an Asset as a Process that is never cancelled; its key is the companion object, so every
 * instance shares one key.
 */
package app.asset

import no.tv2.android.lib.data.sumo.Asset
import process.result.Process

data class SumoAssetParameter(val value: Asset) : Process {
    override val key: Process.ProcessKey get() = SumoAssetParameter

    override fun isCancelled(): Boolean = false

    companion object : Process.ProcessKey
}
