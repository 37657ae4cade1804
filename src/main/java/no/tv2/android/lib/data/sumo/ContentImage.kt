/*
 * Holds clean and branded image strings, each null when absent from serialized input.
 */
package no.tv2.android.lib.data.sumo

import kotlinx.serialization.Serializable

@Serializable
data class ContentImage(
    val clean: String? = null,
    val branded: String? = null,
)
