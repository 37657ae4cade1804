/*
 * Requests an activation URL from the user service, then shows it as a QR code for logged-in users
 * or opens it in a web view for everyone else. If no URL comes back, either because the call
 * failed or because it returned null, the current detail is marked pending and fetched again.
 */
package app.detail

import logging.Logger
import navigation3.NavigationWebQr
import navigation3.NavigationWebView
import kotlin.coroutines.cancellation.CancellationException

internal class CallToActionCoroutine(
    private val viewModel: DetailViewModel
) {
    suspend operator fun invoke() {
        val tokenUrl = runCatching {
            viewModel.userService.disneyActivation()
        }
            // Cancellation has to reach the coroutine instead of being treated as a failure
            .onFailure { if (it is CancellationException) throw it }
            .onFailure {
                // Runs only for failures other than cancellation, because the handler before it
                // rethrows cancellation first.
                Logger.tag("DetailViewModel")
                Logger.e(it)
            }
            .getOrNull()
            ?.url
            ?.also { url ->
                if (viewModel.configuration.isLoggedIn) {
                    viewModel.navigationController.showWebQr(NavigationWebQr(url, true))
                } else {
                    viewModel.navigationController.navigateToSection(
                        NavigationWebView(
                            url = url,
                            includeAuthToken = false,
                            enableWhiteList = true
                        )
                    )
                }
            }

        if (tokenUrl == null) {
            viewModel.detailProvider.current().run {
                detailPending = true
                fetchDetail()
            }
        }
    }

}
