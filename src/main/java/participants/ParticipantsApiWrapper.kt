/*
 * Holds the AiService that fetchParticipants uses to reach the participants API.
 */
package participants

import app.ai.AiService

class ParticipantsApiWrapper(val aiService: AiService)
