package analyticsrows

/** A card row that keeps its feed metrics for analytics and how more cards are reached. */
typealias AnalyticsListRow = app.feedrows.FeedListRow
