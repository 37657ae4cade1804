/*
 * Contract for an object exposing one untyped, read-only value.
 */
package app.state.holder

interface ValueProvider {
    val value: Any
}
