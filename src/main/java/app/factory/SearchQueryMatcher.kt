/*
 * Predicate that is true for any recent search whose contentId equals the held search's contentId.
 */
package app.factory

import no.tv2.android.ai.search.entities.RecentSearch

class SearchQueryMatcher(val search: RecentSearch) : Function1<RecentSearch, Boolean> {
    override operator fun invoke(it: RecentSearch): Boolean = it.contentId == search.contentId
}
