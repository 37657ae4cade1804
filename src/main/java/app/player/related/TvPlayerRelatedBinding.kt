package app.player.related

import android.view.ViewGroup
import androidx.leanback.widget.HorizontalGridView
import androidx.viewbinding.ViewBinding

/**
 * Holds the views of tv_view_player_related, inflated into the related view itself: the row of
 * related cards. [getRoot] returns the related view.
 */
class TvPlayerRelatedBinding(
    private val rootView: ViewGroup,
    val relatedList: HorizontalGridView,
) : ViewBinding {

    override fun getRoot(): ViewGroup = rootView
}
