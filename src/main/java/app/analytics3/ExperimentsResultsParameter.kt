/*
 * Wraps the experiment flags as a valued process result that uses its companion as the key and is
 * never cancelled.
 */
package app.analytics3

import process.result.Process
import process.result.ValuedProcess

data class ExperimentsResultsParameter(
    override val value: ActiveExperimentsExtra
) : ValuedProcess {

    override val key: Process.ProcessKey = Companion

    override fun isCancelled(): Boolean = false

    companion object : ValuedProcess.ValuedProcessKey

}
