/*
 * Serializable content item that adds a show id, read from show_id, to BaseContent.
 */
package no.tv2.android.lib.data.sumo

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class Show : BaseContent() {
    @SerialName("show_id")
    var showId: Long = -1L
}
