package edit

import android.view.View
import no.tv2.android.player.base.ui.creator.features.PlayerSportsParticipantsCreator
import participants.ParticipantSelection
import participants.ParticipantsState

/**
 * Click handler of a player poster's buttons; type is kept from the shared lambda class this was
 * made from (5: the second participant's button of the sports participants poster). The choice is
 * reported and the poster is done.
 */
class EditClickDispatcher(
    private val view: PlayerSportsParticipantsCreator.SportsParticipantView,
    private val type: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The buttons are only shown for a Show state.
        val shown = view.state as? ParticipantsState.Show ?: return
        view.eventHandler(ParticipantSelection.Participant(shown.participantName2, shown.participantId2))
        view.state = ParticipantsState.Hidden
    }
}
