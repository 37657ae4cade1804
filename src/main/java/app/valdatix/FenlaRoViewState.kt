/*
 * A view state wrapping one optional event result, which defaults to null.
 */
package app.valdatix

data class FenlaRoViewState(
    val result: FenlaRoEvent? = null
)
