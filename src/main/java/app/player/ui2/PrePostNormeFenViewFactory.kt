/*
 * Builds a new ValnoVexPrePostNormeFenView from the given Context on every call of this function
 * object.
 */
package app.player.ui2

import android.content.Context
import no.tv2.android.player.phone.ui.creator.features.ValnoVexPrePostNormeFenView

object PrePostNormeFenViewFactory : (Context) -> ValnoVexPrePostNormeFenView {
    override fun invoke(context: Context): ValnoVexPrePostNormeFenView = ValnoVexPrePostNormeFenView(context)
}
