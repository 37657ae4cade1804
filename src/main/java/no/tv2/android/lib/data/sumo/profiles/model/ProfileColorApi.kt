/*
 * Serializable color pair nested in ProfileApi; both value and name are required.
 */
package no.tv2.android.lib.data.sumo.profiles.model

import kotlinx.serialization.Serializable

@Serializable
data class ProfileColorApi(
    val value: String,
    val name: String,
)
