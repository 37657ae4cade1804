package process.result

import playback2.ParameterValue

/**
 * Process that carries a ParameterValue. Its keys form their own subset of keys.
 */
interface ValuedProcess : Process {
    interface ValuedProcessKey : Process.ProcessKey

    val value: ParameterValue?
}
