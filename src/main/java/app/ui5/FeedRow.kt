package app.ui5

import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ArrayObjectAdapter
import app.content5.Feed

/**
 * Feature row backed by an ArrayObjectAdapter and holding a mutable Feed it displays.
 */
abstract class FeedRow(
	presenter: HeaderItem?,
	val rowAdapter: ArrayObjectAdapter,
	var feed: Feed,
	features: ListRowFeatures?
) : BaseFeatureRow(presenter, rowAdapter, features)
