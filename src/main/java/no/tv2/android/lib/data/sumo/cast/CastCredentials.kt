/*
 * Serializable user and profile identifier pair used by cast code.
 */
package no.tv2.android.lib.data.sumo.cast

import kotlinx.serialization.Serializable

@Serializable
data class CastCredentials(val userId: String, val profileId: String)
