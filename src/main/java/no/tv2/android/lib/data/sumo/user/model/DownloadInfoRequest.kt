/*
 * Wraps one Device so it serializes nested under a device key.
 */
package no.tv2.android.lib.data.sumo.user.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DownloadInfoRequest(
    @SerialName("device")
    val device: Device
)
