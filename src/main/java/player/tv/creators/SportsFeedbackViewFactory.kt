/*
 * Supplies a function object that creates a new TvPlayerSportsFeedbackView from each given
 * context.
 */
package player.tv.creators

import android.content.Context
import no.tv2.android.player.tv.ui.creator.features.TvPlayerSportsFeedbackView

object SportsFeedbackViewFactory : (Context) -> TvPlayerSportsFeedbackView by ({ context ->
    TvPlayerSportsFeedbackView(context)
})
