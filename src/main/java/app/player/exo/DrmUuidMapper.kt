package app.player.exo

import com.google.android.exoplayer2.C
import playback2.LicenseType
import java.util.UUID

/**
 * The DRM scheme UUID the player uses for a license type. Types the player cannot use here
 * (FairPlay, none) give the nil UUID, meaning no scheme.
 */
object DrmUuidMapper {
    fun toDrmUuid(licenseType: LicenseType): UUID = when (licenseType) {
        LicenseType.WIDEVINE -> C.WIDEVINE_UUID
        LicenseType.PLAYREADY -> C.PLAYREADY_UUID
        LicenseType.FAIRPLAY, LicenseType.NONE -> C.UUID_NIL
    }
}
