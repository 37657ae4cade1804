/*
 * Offers an optional ContentExtra as a valued process under ContentExtraKey; it is never
 * cancelled, and its value is null when extra is null.
 */
package app.content3

import playback2.ParameterValue
import process.result.Process.ProcessKey
import process.result.ValuedProcess

class ContentExtraInputParameter(val extra: ContentExtra?) : ValuedProcess {

    override val key: ProcessKey = ContentExtraKey

    override val value: ParameterValue? = extra

    override fun isCancelled(): Boolean = false

    companion object ContentExtraKey : ValuedProcess.ValuedProcessKey
}
