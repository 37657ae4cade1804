/*
 * Receives highlight clicks with the row's highlights asset ID, which may be null.
 */
package app.ui.listener

interface HighlightsListener {
    fun onHighlightClicked(assetId: Long?)
}
