package app.callbacks

import android.net.Uri
import app.config.ConfigController
import app.config.ConfigData
import app.controllers.NavigationController
import app.feature.AccountService

/**
 * Opens the "my account" page.
 *
 * Reads the current config via [ConfigController.currentConfig], builds the
 * my-account URL (with the access token as a query parameter when one is available),
 * and opens it via [NavigationController.openExternalBrowser].
 */
class LaunchMyAccountUseCase(
    private val authApi: AccountService,
    private val navigationController: NavigationController,
    private val configController: ConfigController
) {

    suspend fun launchMyAccount() {
        // With no current config, nothing opens and the call returns without error.
        val config: ConfigData = configController.currentConfig() ?: return

        val accessToken = authApi.getAccessToken()
        // Without a token, the configured URL opens unchanged.
        val finalUrl = if (accessToken == null) {
            config.urls.myAccount
        } else {
            // appendQueryParameter encodes the token and keeps any existing query, e.g. x?a=1
            // becomes x?a=1&accessToken=t.
            Uri.parse(config.urls.myAccount)
                .buildUpon()
                .appendQueryParameter("accessToken", accessToken)
                .build()
                .toString()
        }

        navigationController.openExternalBrowser(finalUrl)
    }
}
