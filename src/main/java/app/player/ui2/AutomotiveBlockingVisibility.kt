package app.player.ui2

import android.view.View
import no.tv2.android.lib.player.ui.creator.view.PlayerUISegmentFrameLayout
import no.amedia.direktesport.R

class AutomotiveBlockingVisibility(private val owner: PlayerLayoutBuilder) : (PlayerUISegmentFrameLayout) -> Unit {
    override fun invoke(view: PlayerUISegmentFrameLayout) {
        view.setTag(R.id.player_automotive_blocking_view, true)
        view.setTag(R.id.player_ignore_visibility_changes, true)
        // hostScreen.value must be a non-null Boolean or this cast throws; true hides the view,
        // false shows it.
        val hostScreen = owner.analytics.hostScreen.value as Boolean
        view.visibility = if (!hostScreen) View.VISIBLE else View.GONE
    }
}
