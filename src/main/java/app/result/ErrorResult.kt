/*
 * Represents a Result that also carries the throwable describing a failure.
 */
package app.result

interface ErrorResult : Result {
  val error: Throwable
}
