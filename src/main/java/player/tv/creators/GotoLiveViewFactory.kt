/*
 * Supplies a function object that creates a new TvPlayerGotoLiveView from each given context.
 */
package player.tv.creators

import android.content.Context
import no.tv2.android.player.tv.ui.creator.features.gotolive.TvPlayerGotoLiveView

object GotoLiveViewFactory : (Context) -> TvPlayerGotoLiveView by ({ context ->
    TvPlayerGotoLiveView(context)
})
