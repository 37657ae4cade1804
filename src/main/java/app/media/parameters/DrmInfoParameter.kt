/*
 * Wraps a DownloadInfo as a ValuedProcess that is never cancelled, reporting the single
 * DrmInfoParameterKey shared by all instances of this class.
 */
package app.media.parameters

import download.DownloadInfo
import process.result.ValuedProcess
import process.result.ValuedProcess.ValuedProcessKey

class DrmInfoParameter(
    override val value: DownloadInfo
): ValuedProcess {
    override val key = DEFAULT_KEY

    override fun isCancelled(): Boolean = false

    class DrmInfoParameterKey : ValuedProcessKey

    companion object {
        val DEFAULT_KEY = DrmInfoParameterKey()
    }
}
