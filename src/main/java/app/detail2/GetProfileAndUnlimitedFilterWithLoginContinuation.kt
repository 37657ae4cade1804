/*
 * Returns the profile and filter pair; if there is none, it runs login and retries once on
 * success, and a failed login yields null.
 */
package app.detail2

import profile2.Profile

class GetProfileAndUnlimitedFilterWithLoginContinuation(
    private val resolver: DetailDownloadResolverImpl
) {
    suspend fun getProfileAndUnlimitedFilterWithLogin(): Pair<Profile, List<String>>? =
        resolver.getProfileAndUnlimitedFilter() ?: if (resolver.loginUseCase.login()) {
            resolver.getProfileAndUnlimitedFilter()
        } else {
            null
        }
}
