/*
 * A configurator that does nothing, used as the default text view setup.
 */
package app.player.features

import androidx.appcompat.widget.AppCompatTextView

object EmptyViewConfigurator :(AppCompatTextView) -> Unit {
    override fun invoke(p1: AppCompatTextView) {}
}
