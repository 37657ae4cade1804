/*
 * Bridges a callback-based Auth0 password login to a suspended coroutine. A failure is logged and
 * thrown into the waiting caller, while a success is first stored through the credentials manager
 * and then resumes the caller with Unit.
 */
package app.repository3

import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.callback.Callback
import com.auth0.android.result.Credentials
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import timber.log.Timber

internal class PasswordLoginCallback(
    private val continuation: Continuation<Unit>,
    private val dependencies: PasswordLoginDependencies
) : Callback<Credentials, AuthenticationException> {

    override fun onFailure(error: AuthenticationException) {
        Timber.e(error)
        continuation.resumeWithException(error)
    }

    override fun onSuccess(result: Credentials) {

        with(dependencies.credentials.get()) {
            // Saved before resume, so code after the suspended call finds the credentials already
            // stored.
            credentialsManager.saveCredentials(result)
            continuation.resume(Unit)
        }
    }

}
