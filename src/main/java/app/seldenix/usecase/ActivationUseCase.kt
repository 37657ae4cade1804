/*
 * Decides whether the user must go through a Disney activation step. It reads the viewing session,
 * calls the user service only for logged-in profiles with a Disney subscription, and maps the
 * reply to a sealed result on the IO dispatcher.
 */
package app.seldenix.usecase

import app.coroutines.AppCoroutineDispatchers
import app.feature.AccountService
import flows.firstValue
import app.user.state.UserProfileState
import no.tv2.android.lib.data.sumo.user.UserService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import timber.log.Timber

class ActivationUseCase(
    private val sessionRepository: AccountService,
    private val userService: UserService,
    private val appConfig: AppCoroutineDispatchers
) {
    suspend fun activationNeeded(): ActivationResult = withIOContext {
        val userState = sessionRepository.getViewingSession().firstValue()
        // A non-logged state or a null disney entry ends here as NotNeeded, with no activation
        // call.
        val hasDisney = (userState as? UserProfileState.Logged)?.subscriptionInfo?.disney != null
        if (!hasDisney) {
            ActivationResult.NotNeeded
        } else runCatching { userService.disneyActivation() }.onFailure {
            // A thrown activation call is logged and becomes null, so errors fall through to
            // NotNeeded instead of reaching the caller.
            Timber.tag("ActivationUseCase")
            Timber.e(it)
        }.getOrNull()?.let {
            // Only a non-null activation reply produces Needed, which carries its url for the
            // caller to open.
            ActivationResult.Needed(it.url)
        } ?: ActivationResult.NotNeeded
    }

    private suspend fun <T> withIOContext(block: suspend CoroutineScope.() -> T): T =
        withContext(appConfig.io, block)

    sealed class ActivationResult {
        object NotNeeded : ActivationResult()
        data class Needed(val activationUrl: String) : ActivationResult()
    }


    companion object {
    }
}
