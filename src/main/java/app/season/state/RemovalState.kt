/*
 * Picks the removal dialog for one content item: delete confirmation, a total or per-asset limit
 * error, or asset unavailable; Hidden carries no item.
 */
package app.season.state

import app.model.ContentMetadata

sealed class RemovalState {
    data class ConfirmDelete(val contentMetadata: ContentMetadata) : RemovalState()
    data class ErrorTotalLimit(val contentMetadata: ContentMetadata) : RemovalState()
    data class ErrorPerAssetLimit(val contentMetadata: ContentMetadata) : RemovalState()
    data class AssetNotAvailable(val contentMetadata: ContentMetadata) : RemovalState()
    object Hidden : RemovalState()
}
