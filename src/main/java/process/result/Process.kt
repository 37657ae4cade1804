package process.result

/**
 * Outcome of a process, told apart by key. Sealed, so subtypes stay within this module.
 */
sealed interface Process {
    sealed interface ProcessKey

    fun isCancelled(): Boolean

    val key: ProcessKey
}
