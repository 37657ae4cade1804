/*
 * Creates the ValnoVexScrollView that PlayerScrollCreator uses as the player's main container.
 */
package app.player.ui2

import android.content.Context
import android.view.View
import no.tv2.android.player.phone.ui.creator.views.ValnoVexScrollView

object ScrollViewFactory : (Context) -> ValnoVexScrollView {
    override fun invoke(context: Context): ValnoVexScrollView = ValnoVexScrollView(context)
}
