/*
 * One license request header, where either part may be null.
 */
package playback2

interface LicenseHeader2 {
    val name: String?
    val value: String?
}
