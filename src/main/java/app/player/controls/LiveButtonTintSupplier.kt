/*
 * Resolves the live-button tint selector against the creator's context on every invocation, and
 * hands back the resulting ColorStateList.
 */
package app.player.controls

import android.content.res.ColorStateList
import androidx.appcompat.content.res.AppCompatResources
import app.player.controls.PlayerControlsButtonCreator.LiveIndicatorButtonCreator
import no.amedia.direktesport.R

class LiveButtonTintSupplier(private val provider: LiveIndicatorButtonCreator) :
        () -> ColorStateList {

    override fun invoke(): ColorStateList {
        // A null result from the lookup fails here through !!.
        return AppCompatResources.getColorStateList(
                provider.context,
                R.color.selector_tint_player_live_button
        )!!
    }
}
