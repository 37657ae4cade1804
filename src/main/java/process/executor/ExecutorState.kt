/*
 * Holds the current set of processes in a mutable state flow, empty by default.
 */
package process.executor

import kotlinx.coroutines.flow.MutableStateFlow
import process.result.Process

public class ExecutorState(initialParameters: Set<Process> = setOf()) {

    public val state: MutableStateFlow<Set<Process>> = MutableStateFlow(initialParameters)

}
