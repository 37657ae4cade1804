/*
 * Serializable update notice whose fields are read from snake_case keys such as update_available.
 */
package no.tv2.config.firebase

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No field has a default, so decoding fails unless all four keys are present.
 */
@Serializable
data class UpdateRemote(
    @SerialName("update_available") val updateAvailable: Boolean,
    @SerialName("update_required") val updateRequired: Boolean,
    @SerialName("update_title") val updateTitle: String,
    @SerialName("update_message") val updateMessage: String,
) {
    companion object
}
