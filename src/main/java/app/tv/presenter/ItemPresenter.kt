/*
 * A feature row that also carries the FeedMetrics it was built for; the other arguments go
 * straight to BaseFeatureRow.
 */
package app.tv.presenter

import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ObjectAdapter
import app.content5.FeedMetrics
import app.ui5.BaseFeatureRow
import app.ui5.ListRowFeatures

open class ItemPresenter(
  headerItem: HeaderItem?,
  adapter: ObjectAdapter,
  val item: FeedMetrics,
  features: ListRowFeatures,
) :
  BaseFeatureRow(headerItem, adapter, features)
