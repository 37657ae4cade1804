/*
 * Creates the ValnoVexSyvaVelView for the end poster, pairing the given context with the owning
 * builder's uiHelpers.
 */
package app.player.ui2

import android.content.Context
import android.view.View
import no.tv2.android.player.phone.ui.creator.features.syvavel.ValnoVexSyvaVelView

class SyvaVelViewFactory(private val owner: PlayerLayoutBuilder) : (Context) -> ValnoVexSyvaVelView {
    override fun invoke(context: Context): ValnoVexSyvaVelView = ValnoVexSyvaVelView(context, owner.uiHelpers)
}
