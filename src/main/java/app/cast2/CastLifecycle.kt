/*
 * Declares a start and stop pair with no arguments or results.
 */
package app.cast2

interface CastLifecycle {
    fun start()
    fun stop()
}
