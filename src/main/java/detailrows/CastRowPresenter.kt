package detailrows

import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.ListRowPresenter

/**
 * Shows a [CastRow] as a horizontal list, without zooming the focused item.
 */
class CastRowPresenter : ListRowPresenter(FocusHighlight.ZOOM_FACTOR_NONE)
