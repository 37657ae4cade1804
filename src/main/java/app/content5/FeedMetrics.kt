/*
 * Bundles a feed's original index, key, title and tracking info.
 */
package app.content5

data class FeedMetrics(val originalIndex: Int, val key: Int, val title: String, val trackingInfo: String)
