package policy

import com.google.android.gms.auth.api.credentials.CredentialsClient

/**
 * The saved-passwords client the password form is given when Play Services are there.
 */
typealias PasswordPolicy = CredentialsClient
