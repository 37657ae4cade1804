/*
 * Builds a new ValnoVexMidNormeFenView from a Context each time this function object is invoked.
 */
package app.player.ui2

import android.content.Context
import no.tv2.android.player.phone.ui.creator.features.ValnoVexMidNormeFenView

object MidNormeFenViewFactory : (Context) -> ValnoVexMidNormeFenView {
    override fun invoke(context: Context): ValnoVexMidNormeFenView = ValnoVexMidNormeFenView(context)
}
