/*
 * Builds a new ValnoVexSportsParticipantsView from the given Context each time this function
 * object is invoked.
 */
package app.player.ui2

import android.content.Context
import no.tv2.android.player.phone.ui.creator.features.ValnoVexSportsParticipantsView

object SportsParticipantsViewFactory : (Context) -> ValnoVexSportsParticipantsView {
    override fun invoke(context: Context): ValnoVexSportsParticipantsView = ValnoVexSportsParticipantsView(context)
}
