package process.result

import playback2.ParameterValue

/**
 * Process that carries a ParameterValue. Its keys form their own sealed subset.
 */
sealed interface ValuedProcess : Process {
    sealed interface ValuedProcessKey : Process.ProcessKey

    val value: ParameterValue
}
