package functions

/**
 * Combines two values into one.
 */
fun interface BiMapper<T, U, R> {
    fun apply(t: T, u: U): R
}
