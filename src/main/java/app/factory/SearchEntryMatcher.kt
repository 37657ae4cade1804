/*
 * Predicate that is true when a recent search has the same contentId as the held feed card.
 */
package app.factory

import app.content5.FeedCard
import no.tv2.android.ai.search.entities.RecentSearch

class SearchEntryMatcher(val entry: FeedCard) : Function1<RecentSearch, Boolean> {
    override operator fun invoke(it: RecentSearch): Boolean = entry.contentId == it.contentId
}
