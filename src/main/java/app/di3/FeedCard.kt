/*
 * Wraps a Feed as a synthetic card whose only subtype is SeeMoreCard. Equality and hash depend on
 * the exact class and the feed, so two SeeMoreCards for equal feeds are equal.
 */
package app.di3

import app.content5.Feed

sealed class FeedCard(val feed: Feed) {

    class SeeMoreCard(feed: Feed) : FeedCard(feed)

    final override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as FeedCard
        return feed == other.feed
    }

    final override fun hashCode(): Int = feed.hashCode()
}
