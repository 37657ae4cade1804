/*
 * Creates a new ValnoVexEpgOpenerView per call; PlayerLayoutBuilder uses it only for channel
 * assets.
 */
package app.player.ui2

import android.content.Context
import android.view.View
import no.tv2.android.player.phone.ui.creator.features.epg.ValnoVexEpgOpenerView

object EpgOpenerViewFactory : (Context) -> ValnoVexEpgOpenerView {
    override fun invoke(context: Context): ValnoVexEpgOpenerView = ValnoVexEpgOpenerView(context)
}
