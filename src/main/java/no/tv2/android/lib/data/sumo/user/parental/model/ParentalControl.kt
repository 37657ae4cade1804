/*
 * Serializable parental-control state whose status defaults to OK when the field is absent.
 */
package no.tv2.android.lib.data.sumo.user.parental.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ParentalControl(
    @SerialName("age_limit")
    val ageLimit: String? = null,
    val description: String? = null,
    val status: String = "OK"
) {

    /**
     * Only the exact string UNAUTHORIZED fails, so unknown statuses also pass.
     */
    fun isOk(): Boolean = "UNAUTHORIZED" != status
}
