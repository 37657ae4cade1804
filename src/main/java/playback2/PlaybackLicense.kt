/*
 * License endpoint and type, plus optional request headers as an ordered map.
 */
package playback2

interface PlaybackLicense {
    val uri: String
    val licenseType : LicenseType
    val headerMap: LinkedHashMap<String, String>?
}
