/*
 * Serializable record of whether the user accepts email, SMS and digital communication.
 */
package no.tv2.android.lib.sdk.session.entities

import kotlinx.serialization.Serializable

@Serializable
data class UserCommunicationConsent(
    val email: Boolean,
    val sms: Boolean,
    val digital: Boolean,
) {
    companion object
}
