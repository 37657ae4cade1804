/*
 * Runs the user-service terms calls on the IO dispatcher. acceptTerms reports its outcome as a
 * Result and notifies the account service only on success, while getTerms lets failures propagate
 * as exceptions.
 */
package auth.terms2

import app.coroutines.AppCoroutineDispatchers
import app.feature.AccountService
import app.user.state.TermsType
import kotlinx.coroutines.withContext
import l40.a_2
import no.tv2.android.lib.data.sumo.user.UserService
import no.tv2.android.lib.data.sumo.user.model.TermsResponse

class UserAcceptTermsUseCase(
    val authApi: AccountService,
    val userService: UserService,
    val appCoroutineDispatchers: AppCoroutineDispatchers
) {
    suspend fun acceptTerms(termsType: TermsType): Result<Unit> = runCatching<Unit> {
        withContext(appCoroutineDispatchers.ioDispatcher) {
            userService.termsAccepted(termsType.toApi())
        }
    }.also {
        // Runs back in the caller's context, after withContext returns, and only when
        // termsAccepted did not throw.
        it.onSuccess {
            authApi.handleEvent(termsType)
        }
    }.onFailure {
        a_2.a.n("UserAcceptTermsUseCase")
        a_2.a.e(it)
    }

    suspend fun getTerms(termsType: TermsType): TermsResponse =
        withContext(appCoroutineDispatchers.ioDispatcher) {
            userService.getTerms(termsType.toApi())
        }
}
