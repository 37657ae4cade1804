/*
 * Supplies a function object that creates a new TvPlayerPrePostNormeFenView from the given context
 * on each call.
 */
package player.tv.creators

import android.content.Context
import no.tv2.android.player.tv.ui.creator.features.TvPlayerPrePostNormeFenView

object PrePostNormeFenViewFactory : (Context) -> TvPlayerPrePostNormeFenView by ({ context ->
    TvPlayerPrePostNormeFenView(context)
})
