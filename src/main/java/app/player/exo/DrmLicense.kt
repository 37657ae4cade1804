/*
 * Carries what one license request needs: the license server URL, the DRM scheme UUID and the
 * request headers.
 */
package app.player.exo

import java.util.UUID

data class DrmLicense(
    val url: String,
    val uuid: UUID,
    val headers: Map<String, String>,
)
