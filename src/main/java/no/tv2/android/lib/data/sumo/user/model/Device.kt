/*
 * Pairs a device id with a label; both are required, non-null strings.
 */
package no.tv2.android.lib.data.sumo.user.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Device(
    @SerialName("id")
    val id: String,
    @SerialName("label")
    val label: String
)
