/*
 * Creates a new ValnoVexContinueWatchingView for each context; PlayerLayoutBuilder passes it to
 * PlayerContinueWatchingCreator.
 */
package app.player.ui2

import android.content.Context
import android.view.View
import no.tv2.android.player.phone.ui.creator.features.ValnoVexContinueWatchingView

object ContinueWatchingViewFactory : (Context) -> ValnoVexContinueWatchingView {
    override fun invoke(context: Context): ValnoVexContinueWatchingView = ValnoVexContinueWatchingView(context)
}
