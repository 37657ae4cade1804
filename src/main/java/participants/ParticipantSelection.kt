/*
 * Player actions for picking a participant: none, idle, or a named participant with an id.
 */
package participants

import playeractions.PlayerAction

sealed class ParticipantSelection : PlayerAction {
    object Empty : ParticipantSelection()
    object Idle : ParticipantSelection()
    data class Participant(val name: String, val id: String) : ParticipantSelection()
}
