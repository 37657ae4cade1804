/*
 * Turns decoded token claims into a validation run. It builds parameters from the verifier's
 * issuer, client id and request parameters (max_age, nonce, organization), validates them with the
 * clock, and forwards the result to the delegate. Claims only reach validation through this path.
 */
package auth.idtoken

import com.auth0.android.provider.TokenValidationException as IdTokenException
import android.text.TextUtils
import app.factory3.Clock
import auth.callback.Callback
import java.util.Date

internal class IdTokenCallback(private val delegate: VerificationCallback, private val verifier: IdTokenVerifier, private val clock: Clock) : Callback<TokenClaims, IdTokenException> {

    override fun onSuccess(result: TokenClaims) {
        // issuer!! throws if the verifier has no issuer set.
        val params = IdTokenParams(verifier.issuer!!, verifier.keys.config.clientId, result)
        val max = verifier.parameters["max_age"] as String?
        if (!TextUtils.isEmpty(max)) {
            params.maxAge = Integer.valueOf(max!!)
        }
        params.strictAuthTime = verifier.strictAuthTime
        params.nonce = verifier.parameters["nonce"] as String?
        params.now = Date()
        params.organization = verifier.parameters["organization"] as String?

        try {
            IdTokenValidator.validate(clock, params, true)
            // Success carries no value; the delegate only needs to know validation passed.
            delegate.onSuccess(null)
        } catch (exception: IdTokenException) {
            delegate.onFailure(exception)
        }

    }

    override fun onFailure(err: IdTokenException) {
        delegate.onFailure(err)
    }
}
