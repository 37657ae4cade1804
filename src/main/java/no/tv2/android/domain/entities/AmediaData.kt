/*
 * Serializable pair of optional editor and logo strings; either may be null.
 */
package no.tv2.android.domain.entities

import kotlinx.serialization.Serializable

@Serializable
data class AmediaData(
    val editor: String?,
    val logo: String?
) {
    companion object
}
