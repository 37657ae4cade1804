/*
 * Creates a new ValnoVexGotoLiveView per call; PlayerLayoutBuilder passes it to
 * PlayerGoToLiveCreator.
 */
package app.player.ui2

import android.content.Context
import android.view.View
import no.tv2.android.player.phone.ui.creator.features.gotolive.ValnoVexGotoLiveView

object GotoLiveViewFactory : (Context) -> ValnoVexGotoLiveView {
    override fun invoke(context: Context): ValnoVexGotoLiveView = ValnoVexGotoLiveView(context)
}
