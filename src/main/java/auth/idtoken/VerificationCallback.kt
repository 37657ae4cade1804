/*
 * Bridges the outcome of verification to the verifier's own callback. Success hands over the
 * IdToken given at construction, and failure wraps the ApiException in a VerificationException.
 */
package auth.idtoken

import app.error.ApiException
import auth.callback.Callback
import auth.error.VerificationException
import auth.result.IdToken

internal class VerificationCallback(private val verifier: IdTokenVerifier, private val options: IdToken) : Callback<Void, ApiException> {

    override fun onFailure(err: ApiException) {
        val error = VerificationException("Could not verify the ID token", err)
        verifier.callback.onFailure(error)
    }

    override fun onSuccess(payload: Void?) {
        // The Void payload is ignored; the stored token is what callers receive.
        verifier.callback.onSuccess(options)
    }

}
