/*
 * A functional interface that decides whether a string is accepted, usable as a lambda.
 */
package app.util2

fun interface StringPredicate {
  fun accepts(value: String): Boolean
}
