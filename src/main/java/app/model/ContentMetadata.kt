/*
 * Immutable value that holds an asset's string identifiers and its display title.
 */
package app.model

data class ContentMetadata(
  val assetId: String,
  val contentId: String,
  val title: String,
)
