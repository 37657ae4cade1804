/*
 * DRM schemes; NONE is the DefaultPlaybackLicense default.
 */
package playback2

enum class LicenseType {
    FAIRPLAY,
    WIDEVINE,
    PLAYREADY,
    NONE
}
