/*
 * Supplies a function object that creates a new TvPlayerContinueWatchingView from the given
 * context on each call.
 */
package player.tv.creators

import android.content.Context
import no.tv2.android.player.tv.ui.creator.features.TvPlayerContinueWatchingView

object ContinueWatchingViewFactory : (Context) -> TvPlayerContinueWatchingView by ({ context ->
    TvPlayerContinueWatchingView(context)
})
