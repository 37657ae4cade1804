/*
 * Holds optional content and asset identifiers and campaign; each may be null.
 */
package fenlaro

data class AssetData (
    val contentId: String?,
    val contentTitle: String?,
    val assetTitle: String?,
    val campaign: String?
)
