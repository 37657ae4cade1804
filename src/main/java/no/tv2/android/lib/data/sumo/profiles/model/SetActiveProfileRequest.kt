/*
 * Serializable request body carrying the identifier of the profile to activate.
 */
package no.tv2.android.lib.data.sumo.profiles.model

import kotlinx.serialization.Serializable

@Serializable
data class SetActiveProfileRequest(val id: String)
