/*
 * Inflates the TV layout for the EPG opener into this view and checks at construction that the
 * layout contains the required text_row_epg view.
 */
package no.tv2.android.player.tv.ui.creator.features.epg

import android.content.Context
import android.view.LayoutInflater
import androidx.viewbinding.ViewBindings
import no.amedia.direktesport.R
import no.tv2.android.player.base.ui.creator.features.PlayerEpgOpenerCreator
import no.tv2.android.lib.commonui.Tv2TextView

/**
 * Custom layout for the TV implementation of the epg opener.
 */
internal class TvPlayerEpgOpenerView(context: Context) : PlayerEpgOpenerCreator.PlayerEpgOpenerView(context) {

    init {
        LayoutInflater.from(context).inflate(R.layout.tv_view_player_epg_controls, this)
        // A layout without this ID fails immediately with a NullPointerException naming the
        // missing resource.
        if (ViewBindings.findChildViewById<Tv2TextView>(this, R.id.text_row_epg) == null) {
            val resourceName = resources.getResourceName(R.id.text_row_epg)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
    }
}
