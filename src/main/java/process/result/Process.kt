package process.result

/**
 * Outcome of a process, told apart by key. Its kinds and keys are declared beside the processes
 * that produce them, in other packages.
 */
interface Process {
    interface ProcessKey

    fun isCancelled(): Boolean

    val key: ProcessKey
}
