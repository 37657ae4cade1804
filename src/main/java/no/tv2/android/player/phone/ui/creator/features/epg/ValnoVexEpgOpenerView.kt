/*
 * Inflates the EPG controls layout into this opener view and, as a scroll listener, fires the
 * inherited epgOpened callback once the scroll offset passes half the view's height.
 */
package no.tv2.android.player.phone.ui.creator.features.epg

import android.content.Context
import android.view.LayoutInflater
import no.amedia.direktesport.R
import no.tv2.android.player.base.ui.creator.features.PlayerEpgOpenerCreator
import no.tv2.android.player.base.ui.creator.features.PlayerScrollCreator
import no.tv2.android.lib.commonui.Tv2TextView
import views.ViewFinder

class ValnoVexEpgOpenerView(
    context: Context,
) : PlayerEpgOpenerCreator.PlayerEpgOpenerView(context),
    PlayerScrollCreator.PlayerScrollView.ScrollListener {
    init {
        LayoutInflater.from(context).inflate(R.layout.view_player_epg_controls, this)
        // Inflation runs in the constructor, so a layout lacking text_row_epg fails at
        // construction.
        if (ViewFinder.findChildViewById(R.id.text_row_epg, this) == null) {
            throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.text_row_epg),
            )
        }
    }

    override fun onScrolled(offset: Int) {
        // The test is strict: with height 200, offset 100 does nothing and 101 fires.
        if (offset > height / 2) {
            epgOpened.invoke()
        }
    }
}
