/*
 * Closed set of license outcomes: asset unavailable, renewal limit reached (optional title), or
 * empty.
 */
package app.rights

sealed class LicenseState {
	data class AssetNotAvailable(val assetId: Long, val contentId: String, val assetTitle: String) : LicenseState()
	data class RenewLimitReached(val assetId: Long, val contentId: String, val assetTitle: String?) : LicenseState()
	object Empty : LicenseState()
}
