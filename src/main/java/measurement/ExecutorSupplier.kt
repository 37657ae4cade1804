package measurement

/**
 * Makes the executor a background service runs its work on; each call makes a new one.
 */
interface ExecutorSupplier {
    fun create(): Any
}
