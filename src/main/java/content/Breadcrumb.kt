package content

import app.content5.FeedMetrics

/**
 * Where a card sits for analytics: the metrics of the feed row it came from.
 */
data class Breadcrumb(val feedMetrics: FeedMetrics)
