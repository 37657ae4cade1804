/*
 * Reads an optional capitalized "Status" key; when the key is absent, status defaults to null.
 */
package no.tv2.android.lib.data.sumo.user.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PostStatusResponse(
    @SerialName("Status")
    val status: String? = null
)
