/*
 * Represents participant display as either hidden or showing exactly two participants, each with
 * id, name and image.
 */
package participants

sealed class ParticipantsState {

    object Hidden : ParticipantsState()

    data class Show(
        val participantId1: String,
        val participantName1: String,
        val participantImage1: String,

        val participantId2: String,
        val participantName2: String,
        val participantImage2: String
    ) : ParticipantsState()

}
