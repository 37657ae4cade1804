/*
 * Prepares the TV live button. Its focus changes go to a FocusChangeListener built from the
 * feature manager. Its content description comes from the player_live_button_content_description
 * string, read through the constructor's context.
 */
package ui.tv.creator

import android.content.Context
import androidx.appcompat.widget.AppCompatImageButton
import app.services.PlayerUIFeatureManager
import app.tv.search.FocusChangeListener
import no.amedia.direktesport.R

class LiveButtonInitializer(private val context: Context, private val controlsState: PlayerUIFeatureManager)
    :(AppCompatImageButton) -> Unit {
    override fun invoke(view: AppCompatImageButton) {
        view.onFocusChangeListener = FocusChangeListener(controlsState, 1)
        view.contentDescription = context.getString(R.string.player_live_button_content_description)
    }
}
