/*
 * Supplies a function object that creates a new TvPlayerEpgOpenerView from each given context.
 */
package player.tv.creators

import android.content.Context
import no.tv2.android.player.tv.ui.creator.features.epg.TvPlayerEpgOpenerView

object EpgOpenerViewFactory : (Context) -> TvPlayerEpgOpenerView by ({ context ->
    TvPlayerEpgOpenerView(context)
})
