/*
 * Builds a skip control for a Context: a Button styled with Sumo_ButtonSkip, wrapped in a new
 * ValnoVexSkipFrameLayout.
 */
package app.player.ui2

import android.content.Context
import android.widget.Button
import no.amedia.direktesport.R
import no.tv2.android.player.phone.ui.ValnoVexSkipFrameLayout

object SkipButtonFactory : (Context) -> ValnoVexSkipFrameLayout {

    override fun invoke(context: Context): ValnoVexSkipFrameLayout {
        // The style is passed as defStyleRes with no attribute set, so it alone styles the button.
        val button = Button(context, null, 0, R.style.Sumo_ButtonSkip)
        return ValnoVexSkipFrameLayout(context, button)
    }
}
