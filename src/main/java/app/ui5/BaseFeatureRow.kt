/*
 * Leanback ListRow that also carries optional ListRowFeatures alongside its header and adapter.
 */
package app.ui5

import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ObjectAdapter

abstract class BaseFeatureRow(
	presenter: HeaderItem?,
	adapter: ObjectAdapter,
	val features: ListRowFeatures?
) : ListRow(presenter, adapter)
