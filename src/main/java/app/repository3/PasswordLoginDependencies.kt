/*
 * Groups what a password login needs; the API client and credentials store are Lazy and are built
 * only on their first get().
 */
package app.repository3

import auth.Auth0Config
import app.presenter.Auth0Credentials
import com.auth0.android.authentication.AuthenticationAPIClient
import dagger.Lazy

class PasswordLoginDependencies(
    val config: Auth0Config,
    val authenticationAPIClient: Lazy<AuthenticationAPIClient>,
    val credentials: Lazy<Auth0Credentials>
)
