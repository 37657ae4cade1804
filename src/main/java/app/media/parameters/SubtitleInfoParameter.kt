/*
 * Wraps an AnalyticsInfo as a ValuedProcess that is never cancelled, always reporting the one
 * SubtitleInfoParameterKey instance held in its companion.
 */
package app.media.parameters

import player.state.AnalyticsInfo
import process.result.ValuedProcess
import process.result.ValuedProcess.ValuedProcessKey

class SubtitleInfoParameter(
    override val value: AnalyticsInfo
) : ValuedProcess {

    override val key = DEFAULT_KEY

    companion object {
        val DEFAULT_KEY = SubtitleInfoParameterKey()
    }

    override fun isCancelled(): Boolean = false

    class SubtitleInfoParameterKey: ValuedProcessKey
}
