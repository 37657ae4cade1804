/*
 * Holds the QR page state as a StateFlow that starts at Idle and is collected by the fragment.
 * showQrCode and updateError each build a Qr state from string resources, choose texts by brand
 * and privacyMode, and get the image address from QrUrlUseCase. The fragment sets url and
 * privacyMode before these run. addParameters adds an access token and a webview flag to a URL's
 * query, replacing any existing values for those keys.
 */
package app.injection2

import android.net.Uri
import app.data.SdkLibraryAccess
import app.feature.AccountService
import app.glide.generated.StringFormatter
import app.model.Setup
import app.tv2play.Tv2PlayApi
import app.ui.BaseViewModel
import app.usecase.WebQrPollUseCase
import events.EventApi
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import no.amedia.direktesport.R
import no.tv2.android.lib.data.sumo.urlshortener.UrlShortenerService

class WebQrViewModel @Inject constructor(
    internal val savedStateHandle: WebQrPollUseCase,
    private val urlBuilder: QrUrlUseCase,
    private val accessTokenProvider: AccountService,
    val eventBus: EventApi,
    sdk: SdkLibraryAccess,
    private val resources: StringFormatter,
    private val brand: Setup
) : BaseViewModel() {

    /**
     * Resolved at construction; the !! throws if the library returns no shortener service.
     */
    internal val urlShortenerService: UrlShortenerService =
        sdk.findLibrary(Tv2PlayApi::class.java).getService().getUrlShortenerService()!!

    /**
     * The mutable source is public because the fragment writes Expired to it directly.
     */
    val viewStateSource = MutableStateFlow<WebQrViewState>(WebQrViewState.Idle)
    val viewState = viewStateSource.asStateFlow()

    var privacyMode: Boolean = false
    lateinit var url: String

    internal suspend fun addParameters(url: String, webview: Boolean, authToken: Boolean): String {
        val uriBuilder = Uri.parse(url)
            .buildUpon()

        if (authToken) {
            accessTokenProvider.getAccessToken()
                ?.takeIf { it.isNotEmpty() }
                ?.let {
                    uriBuilder.setEncodedQueryParameterWithAdd("accessToken", it)
                }
        }

        if (webview) {
            uriBuilder.setEncodedQueryParameterWithAdd("webview", "true")
        }

        return uriBuilder.toString()
    }

    /**
     * Uses the no-URL step text and drops the link and PS texts, but still builds the QR image
     * from the stored url, so url must already be set.
     */
    internal fun updateError() {
        viewStateSource.value = WebQrViewState.Qr(
            title = resources.formatString(R.string.qr_page_title),
            step1Text = resources.formatString(R.string.qr_page_step_1_no_url),
            step2Text = if (!privacyMode) {
                resources.formatString(R.string.qr_page_step_2)
            } else {
                null
            },
            linkText = null,
            psText1 = null,
            psText2 = null,
            qrImageUrl = urlBuilder.getQrUrl(url)
        )
    }

    /**
     * The privacy-and-Direktesport title is checked first. Example: privacyMode on for another
     * brand selects qr_page_title_privacy, and step2Text becomes null, which the fragment hides.
     */
    fun showQrCode(url: String) {
        val helpLinkResId = when {
            brand.isDirektesport() -> R.string.qr_page_need_help_url_text_direktesport
            else -> R.string.qr_page_need_help_url_text
        }
        val titleId = when {
            privacyMode && brand.isDirektesport() -> R.string.qr_page_title_privacy_direktesport
            privacyMode -> R.string.qr_page_title_privacy
            else -> R.string.qr_page_title_default
        }
        val title = resources.formatString(titleId)
        val step1Text = resources.formatString(R.string.qr_page_step_1)
        val step2Text = if (!privacyMode) {
            resources.formatString(R.string.qr_page_step_2)
        } else {
            null
        }
        val psText1 = resources.formatString(R.string.qr_page_info)
        val psText2 = resources.formatString(helpLinkResId)
        val qrImageUrl = urlBuilder.getQrUrl(url)

        // linkText is the url argument, not the stored url property.
        viewStateSource.value = WebQrViewState.Qr(
            title = title,
            step1Text = step1Text,
            step2Text = step2Text,
            linkText = url,
            psText1 = psText1,
            psText2 = psText2,
            qrImageUrl = qrImageUrl
        )
    }

    // Replaces the value of an existing query parameter, or appends it when absent
    private fun Uri.Builder.setEncodedQueryParameterWithAdd(key: String, value: String) {
        // The current builder state is built so its parameters can be read before the query is
        // changed.
        val uri = build()
        if (uri.queryParameterNames.contains(key)) {
            // The query is cleared and rebuilt in its original order, so the key keeps its
            // position: "?a=1&accessToken=old" becomes "?a=1&accessToken=new". A repeated key
            // comes back once, with its first value.
            clearQuery()
            uri.queryParameterNames.forEach { k ->
                appendQueryParameter(k, if(k == key) value else uri.getQueryParameter(k))
            }
        } else {
            appendQueryParameter(key, value)
        }
    }
}
