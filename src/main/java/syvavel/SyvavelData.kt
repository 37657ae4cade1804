/*
 * Immutable bundle of an optional feed, a catch-up flag and optional close-button text.
 */
package syvavel

import app.content5.Feed

data class SyvavelData(
    val feed: Feed?,
    val hasDistributorCatchupButtons: Boolean,
    val closeButtonText: String?
)
