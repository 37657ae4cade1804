/*
 * Represents a parental-control status as either a success with age and an enabled flag, or an
 * error with a nullable HTTP code.
 */
package no.tv2.android.lib.data.sumo.parental

import kotlinx.serialization.Serializable

sealed class ParentalControlUserStatus {

    @Serializable
    data class Success(val age: String, val enabled: Boolean) : ParentalControlUserStatus()

    @Serializable
    data class Error(val errorHttpCode: Int?) : ParentalControlUserStatus()
}
