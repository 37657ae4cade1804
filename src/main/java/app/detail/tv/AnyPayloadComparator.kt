package app.detail.tv

import app.ui.listener.LoadingItemRow

/**
 * Treats any two loading rows as having the same contents.
 */
val AnyPayloadComparator = { _: LoadingItemRow, _: LoadingItemRow -> true }
