/*
 * Serializable root object that wraps the list of per-channel program guides.
 */
package no.tv2.android.lib.data.sumo

import kotlinx.serialization.Serializable

@Serializable
data class Epg(
    val epgs: List<EpgChannel>,
)
