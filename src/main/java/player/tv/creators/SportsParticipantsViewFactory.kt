/*
 * Supplies a function object that creates a new TvPlayerSportsParticipantsView from the given
 * context on each call.
 */
package player.tv.creators

import android.content.Context
import no.tv2.android.player.tv.ui.creator.features.TvPlayerSportsParticipantsView

object SportsParticipantsViewFactory :
	(Context) -> TvPlayerSportsParticipantsView by ({ context ->
		TvPlayerSportsParticipantsView(context)
	})
