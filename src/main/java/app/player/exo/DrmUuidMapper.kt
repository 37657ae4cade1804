package app.player.exo

import playback2.LicenseType
import app.dispatch2.j_2
import java.util.UUID

/**
 * Any type other than WIDEVINE or PLAYREADY maps to j_2.a, which the parser treats as no DRM.
 */
internal fun LicenseType.toDrmUuid(): UUID = when (this) {
    LicenseType.WIDEVINE -> j_2.d
    LicenseType.PLAYREADY -> j_2.e
    else -> j_2.a
}
