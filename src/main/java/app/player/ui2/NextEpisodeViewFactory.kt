/*
 * Builds a new ValnoVexNextEpisodeView from the given Context on every call of this function
 * object.
 */
package app.player.ui2

import android.content.Context
import no.tv2.android.player.phone.ui.creator.features.nextepisode.ValnoVexNextEpisodeView

object NextEpisodeViewFactory : (Context) -> ValnoVexNextEpisodeView {
    override fun invoke(context: Context): ValnoVexNextEpisodeView = ValnoVexNextEpisodeView(context)
}
