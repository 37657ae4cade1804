/*
 * Pairs a result key with its value for delivery through NavigationResultEmitter.
 */
package app.controllers

data class NavigationResult(
    val key: NavigationResultKey,
    val value: NavigationResultValue
)
