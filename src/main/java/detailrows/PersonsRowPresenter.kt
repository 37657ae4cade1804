package detailrows

import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.ListRowPresenter

/**
 * Shows a [PersonsRow] as a horizontal list, without zooming the focused item.
 */
class PersonsRowPresenter : ListRowPresenter(FocusHighlight.ZOOM_FACTOR_NONE)
