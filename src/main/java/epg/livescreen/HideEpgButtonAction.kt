/*
 * Hides the activity's show-epg button by setting its visibility to GONE when invoked.
 */
package epg.livescreen

import android.view.View
import no.tv2.android.phone.ui.live.EpgActivity

/**
 * Hides the 'Show epg' button
 */
class HideEpgButtonAction(private val activity: EpgActivity) : () -> Unit {
    override fun invoke() {
        activity.showEpgButton.visibility = View.GONE
    }
}
