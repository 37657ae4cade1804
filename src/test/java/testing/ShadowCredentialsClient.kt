package testing

import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.CredentialRequest
import com.google.android.gms.auth.api.credentials.CredentialRequestResponse
import com.google.android.gms.auth.api.credentials.CredentialRequestResult
import com.google.android.gms.auth.api.credentials.CredentialsClient
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The host's Play services answer a credentials request with the password a test saved for the app, or, with none
 * saved, as a device without one does (Robolectric's device has no Play services app to answer it, so the request
 * never ends).
 */
@Implements(CredentialsClient::class)
class ShadowCredentialsClient {

    @Implementation
    fun request(request: CredentialRequest): Task<CredentialRequestResponse> = saved?.let { credential ->
        Tasks.forResult(CredentialRequestResponse().apply {
            setResult(object : CredentialRequestResult {
                override fun getCredential() = credential
                override fun getStatus() = Status.RESULT_SUCCESS
            })
        })
    } ?: Tasks.forException(ApiException(Status(CommonStatusCodes.SIGN_IN_REQUIRED)))

    companion object {
        /** The password the user saved for the app in Play services; a test sets it and clears it. */
        var saved: Credential? = null
    }
}
