/*
 * Turns each history entry into the fixed text "shunt_show", calling refresh on it first.
 */
package app.content

import profile2.Callback2

object ShuntShowHandler : (Callback2) -> String {
    override fun invoke(history: Callback2) =
        history.refresh().run { "shunt_show" }
}
