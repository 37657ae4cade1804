/*
 * Supplies a function object that creates a new TvPlayerMidNormeFenView from each given context.
 */
package player.tv.creators

import android.content.Context
import no.tv2.android.player.tv.ui.creator.features.TvPlayerMidNormeFenView

object MidNormeFenViewFactory : (Context) -> TvPlayerMidNormeFenView by ({ context ->
    TvPlayerMidNormeFenView(context)
})
