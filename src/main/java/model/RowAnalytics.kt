package model

/** The analytics of a row: its index, key, title and tracking info. */
typealias RowAnalytics = app.content5.FeedMetrics
