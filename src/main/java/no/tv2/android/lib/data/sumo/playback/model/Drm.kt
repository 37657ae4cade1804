/*
 * Serializable DRM settings as three required strings; headers stays null when the JSON omits it.
 */
package no.tv2.android.lib.data.sumo.playback.model

import kotlinx.serialization.Serializable

@Serializable
public data class Drm(
    val url: String,
    val type: String,
    val provider: String,
    val headers: List<LicenseHeader>? = null,
)
