package epg.livescreen

import android.view.View
import no.tv2.android.phone.ui.live.EpgActivity

/**
 * Sets the 'Show epg' button to be visible
 */
class ShowEpgButtonAction(private val activity: EpgActivity) : () -> Unit {
    override fun invoke() {
        // Undoes HideEpgButtonAction, restoring both visibility and layout space.
        activity.showEpgButton.visibility = View.VISIBLE
    }
}
