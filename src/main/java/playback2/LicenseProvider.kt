/*
 * License providers; DefaultPlaybackLicense uses UNKNOWN when none is given.
 */
package playback2

enum class LicenseProvider {
    VIMOND,
    CASTLABS,
    UNKNOWN
}
