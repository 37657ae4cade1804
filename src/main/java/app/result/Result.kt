/*
 * Declares a single suspending load that returns another Result.
 */
package app.result

interface Result {
  suspend fun load(): Result
}
