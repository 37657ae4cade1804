/*
 * License details whose headers become a name-to-value map each time headerMap is read. With no
 * header list the map is null, and for repeated names associateBy keeps the last value.
 */
package playback2

data class DefaultPlaybackLicense(
    override val uri: String = "",
    override val licenseType: LicenseType = LicenseType.NONE,
    val licenseProvider: LicenseProvider = LicenseProvider.UNKNOWN,
    val headers: List<LicenseHeader2>? = null
) : PlaybackLicense {
    // Missing header names or values become empty strings
    override val headerMap: LinkedHashMap<String, String>?
        get() = headers?.associateBy(
            { it.name.orEmpty() },
            { it.value.orEmpty() }
        ) as LinkedHashMap<String, String>?
}
