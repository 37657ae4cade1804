/*
 * Thin wrapper that returns the resolver's profile and filter pair, or null, unchanged.
 */
package app.detail2

import profile2.Profile

class GetProfileAndUnlimitedFilterContinuation(
    private val resolver: DetailDownloadResolverImpl
) {
    suspend fun getProfileAndUnlimitedFilter(): Pair<Profile, List<String>>? {
        return resolver.getProfileAndUnlimitedFilter()
    }
}
