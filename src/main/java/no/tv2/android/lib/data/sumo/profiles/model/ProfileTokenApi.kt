/*
 * Serializable wrapper around one string token, which must be present when decoding.
 */
package no.tv2.android.lib.data.sumo.profiles.model

import kotlinx.serialization.Serializable

@Serializable
public data class ProfileTokenApi(
    val value: String
)
