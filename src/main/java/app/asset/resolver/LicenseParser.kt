/*
 * Maps DRM descriptions from the play API into playback license types and license info.
 */
package app.asset.resolver

import no.tv2.android.lib.data.sumo.playback.model.Drm
import playback2.DefaultPlaybackLicense
import playback2.LicenseProvider
import playback2.LicenseType

class LicenseParserUseCase {

    /**
     * Matching ignores case, so "widevine" gives WIDEVINE, and any unrecognised name gives NONE.
     */
    fun parseDrmType(type: String): LicenseType = when (type.uppercase()) {
        "WIDEVINE" -> LicenseType.WIDEVINE
        "PLAYREADY" -> LicenseType.PLAYREADY
        "FAIRPLAY" -> LicenseType.FAIRPLAY
        else -> LicenseType.NONE
    }

    /**
     * Provider names are matched the same way, with UNKNOWN as the fallback, while url and headers
     * pass through unchanged.
     */
    fun toLicenseInfo(drm: Drm): DefaultPlaybackLicense = DefaultPlaybackLicense(
        uri = drm.url,
        licenseType = parseDrmType(drm.type),
        licenseProvider = when (drm.provider.uppercase()) {
            "VIMOND" -> LicenseProvider.VIMOND
            "CASTLABS" -> LicenseProvider.CASTLABS
            else -> LicenseProvider.UNKNOWN
        },
        headers = drm.headers,
    )

}
