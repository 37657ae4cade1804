package detailrows

import androidx.leanback.widget.ListRowPresenter

/**
 * Shows a [HighlightsRow] as a horizontal list of its highlights.
 */
class HighlightsRowPresenter : ListRowPresenter()
