package app.ui5

import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.b_2
import app.content5.Feed

/**
 * rowAdapter is also the ListRow adapter. feed is mutable and can be replaced.
 */
abstract class FeedRow(
	presenter: HeaderItem?,
	val rowAdapter: b_2,
	var feed: Feed,
	features: ListRowFeatures?
) : BaseFeatureRow(presenter, rowAdapter, features)
