/*
 * Identifies a trailer by id and flags whether it should start automatically.
 */
package app.content5

data class Trailer(
    val trailerId: String,
    val autoplay: Boolean
)
