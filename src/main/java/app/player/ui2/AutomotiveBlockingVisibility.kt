/*
 * Runs when the automotive message frame is created: tags it as the blocking view that ignores
 * visibility changes, then shows it only when hostScreen is false.
 */
package app.player.ui2

import android.view.View
import android.view.ViewGroup
import no.amedia.direktesport.R

class AutomotiveBlockingVisibility(private val owner: PlayerLayoutBuilder) : (ViewGroup) -> Unit {
    override fun invoke(view: ViewGroup) {
        view.setTag(R.id.player_automotive_blocking_view, true)
        view.setTag(R.id.player_ignore_visibility_changes, true)
        val hostScreen = owner.analytics.hostScreen.value as Boolean
        // True gives GONE, so the frame takes no layout space; false gives VISIBLE.
        view.visibility = if (!hostScreen) View.VISIBLE else View.GONE
    }
}
