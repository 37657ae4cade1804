/*
 * Serializable avatar whose three fields lack defaults, so each is required.
 */
package no.tv2.android.lib.data.sumo.profiles.model

import kotlinx.serialization.Serializable

@Serializable
data class AvatarApi(val id: String, val color: String, val url: String)
