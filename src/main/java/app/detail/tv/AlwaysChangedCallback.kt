/*
 * Two-argument predicate over loading rows that returns true for every pair.
 */
package app.detail.tv

import app.ui.listener.LoadingItemRow

internal object AlwaysChangedCallback : (LoadingItemRow, LoadingItemRow) -> Boolean {
    override operator fun invoke(first: LoadingItemRow, second: LoadingItemRow) = true
}
