package app.injection2

import l40.a_2
import navigation3.UrlComposition

/**
 * Body of `composeUrl`: adds the requested parameters to [url], shortens it and shows the QR code,
 * or logs the failure and reports an error.
 */
internal suspend fun composeUrl(urlComposition: UrlComposition, viewModel: WebQrViewModel, url: String) {
    // Add parameters if needed
    val finalUrl = when {
        // Parameters are added only when at least one flag is set; otherwise the URL is shortened
        // unchanged.
        urlComposition.addWebViewParameter || urlComposition.addTokenParameter -> {
            viewModel.addParameters(url, urlComposition.addWebViewParameter, urlComposition.addTokenParameter)
        }
        else -> url
    }

    // Only shortening is guarded; an exception from addParameters propagates to the caller.
    val result = runCatching { viewModel.urlShortenerService.shortenUrl(finalUrl) }

    // Exactly one of updateError or showQrCode runs.
    result.exceptionOrNull()?.let { errorException ->
        a_2.a.n("WebQrViewModel")
        a_2.a.e(errorException)
        viewModel.updateError()
    }

    result.onSuccess { shortenedUrl ->
        viewModel.showQrCode(shortenedUrl)
    }
}
