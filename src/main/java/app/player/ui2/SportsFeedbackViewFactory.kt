/*
 * Builds a new ValnoVexSportsFeedbackView from the given Context on every call of this function
 * object.
 */
package app.player.ui2

import android.content.Context
import no.tv2.android.player.phone.ui.creator.features.ValnoVexSportsFeedbackView

object SportsFeedbackViewFactory : (Context) -> ValnoVexSportsFeedbackView {
    override fun invoke(context: Context): ValnoVexSportsFeedbackView = ValnoVexSportsFeedbackView(context)
}
