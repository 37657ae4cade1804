/*
 * Deserialized session-verification result; each field has a default, so kotlinx.serialization
 * accepts payloads that omit it.
 */
package no.tv2.android.lib.data.sumo.user.verifysession.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class VerifySessionResponse {
    var status: String = ""
    /**
     * Read from the snake_case key session_verify_interval; 0 when missing.
     */
    @SerialName("session_verify_interval") var sessionVerifyInterval: Long = 0L
    @SerialName(value = "kicked_client_ids") var kickedClientIds: String = ""

    companion object {
        /**
         * Known status values to compare against status.
         */
        const val STATUS_AUTHENTICATED = "SESSION_AUTHENTICATED"
        const val STATUS_STREAM_KICKED = "STREAMKICKED_SESSION"
        const val STATUS_NOT_AUTHENTICATED = "SESSION_NOT_AUTHENTICATED"
        const val TOKEN_APPSTATE_MISMATCH = "TOKEN_APPSTATE_MISMATCH"
    }
}
