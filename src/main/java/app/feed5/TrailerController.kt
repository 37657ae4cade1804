/*
 * Exposes a trailer playability check and a way to deactivate trailers.
 */
package app.feed5

interface TrailerController {

    fun isPlayable(): Boolean

    fun deactivate()
}
