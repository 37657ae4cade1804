/*
 * A leanback row with no header item that carries a mutable header state.
 */
package app.feed.ui

import androidx.leanback.widget.Row
import app.season.state.HeaderState

data class DetailHeaderRow(
    var headerState: HeaderState = HeaderState.EMPTY,
) : Row(null) {

}
