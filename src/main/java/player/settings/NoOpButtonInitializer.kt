/*
 * Initializer that leaves the given ImageButton unchanged, the settings button creator's default.
 */
package player.settings

import android.widget.ImageButton

object NoOpButtonInitializer : (ImageButton) -> Unit {
    override fun invoke(button: ImageButton) {
    }
}
