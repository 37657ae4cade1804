/*
 * Handles a participant selection by first tracking it as a poster click on the creator, then
 * dispatching the same selection into the player session's events.
 */
package app.player.features

import no.tv2.android.player.base.ui.creator.features.PlayerSportsParticipantsCreator
import participants.ParticipantSelection
import player.ui3.PlayerUiSession

class SportsParticipantsActionHandler(
    private val creator: PlayerSportsParticipantsCreator,
    private val holder: PlayerUiSession
) : (ParticipantSelection) -> Unit {

    override fun invoke(actionEvent: ParticipantSelection) {
        creator.trackPosterClick(actionEvent)
        holder.events.dispatch(actionEvent)

    }
}
