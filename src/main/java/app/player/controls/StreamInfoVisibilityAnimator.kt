/*
 * Toggles a stream info view between hidden and faded in. Any visibility other than GONE counts as
 * shown.
 */
package app.player.controls

import android.view.View
import no.tv2.android.lib.player.ui.creator.view.PlayerUIStreamInfoView

class StreamInfoVisibilityAnimator(
    private val view: PlayerUIStreamInfoView
) {
    // Hides the info when it is showing, otherwise fades it in.
    fun update() {
        if (view.visibility != View.GONE) {
            view.fadeOutAndHide()
        } else if (view.visibility != View.VISIBLE) {
            // Alpha starts at zero so the view fades from transparent to opaque over animDuration.
            view.setAlpha(0.0f)
            view.setVisibility(View.VISIBLE)
            view.animate().setDuration(view.animDuration).alpha(1.0f).start()
            view.refreshInfo()
        }
    }
}
