/*
 * Serializable gender values for a user, with UNKNOWN beside three specific genders.
 */
package no.tv2.android.lib.sdk.session.entities

import kotlinx.serialization.Serializable

@Serializable
enum class UserGender {
    UNKNOWN,
    FEMALE,
    MALE,
    NON_BINARY;

    companion object
}
