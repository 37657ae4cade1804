/*
 * Serializable record with required name and title, and a value that may be null.
 */
package no.tv2.android.lib.data.sumo

import kotlinx.serialization.Serializable

@Serializable
data class Metadata(
    val name: String,
    val value: String?,
    val title: String,
)
