package testing

import com.google.android.gms.auth.api.credentials.CredentialRequest
import com.google.android.gms.auth.api.credentials.CredentialRequestResponse
import com.google.android.gms.auth.api.credentials.CredentialsClient
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The host's Play services have no saved password for the app, so a credentials request ends as it does on a
 * device without one (Robolectric's device has no Play services app to answer it, so the request never ends).
 */
@Implements(CredentialsClient::class)
class ShadowCredentialsClient {

    @Implementation
    fun request(request: CredentialRequest): Task<CredentialRequestResponse> =
        Tasks.forException(ApiException(Status(CommonStatusCodes.SIGN_IN_REQUIRED)))
}
