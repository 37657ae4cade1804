/*
 * Image-button callback that does nothing and returns Unit.
 */
package app.player.controls

import androidx.appcompat.widget.AppCompatImageButton

object ButtonNoOpBlock : (AppCompatImageButton) -> Unit {
    override fun invoke(button: AppCompatImageButton) = Unit
}
