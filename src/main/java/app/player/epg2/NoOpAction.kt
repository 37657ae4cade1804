/*
 * A callable that does nothing, for calls that require an action.
 */
package app.player.epg2

object NoOpAction : () -> Unit {
    override fun invoke() {

    }
}
