/*
 * Hosts a single WebView that loads URLs emitted by a PlayerController and filters each navigation
 * before the WebView handles it. Arguments set by newInstance are read in onAttach and onCreate to
 * configure the toolbar, the host whitelist and the purchase redirect. The WebViewClient checks
 * each URL in a fixed order. A purchase redirect sends a WebPurchaseEvent and finishes the
 * activity. A deep-link match starts an Intent. Otherwise the host whitelist decides whether the
 * URL loads. The binding exists only between onCreateView and onDestroyView, and every access to
 * the view goes through its null check.
 */
package auth.webview

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.m_2
import androidx.appcompat.app.AppCompatActivity
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import app.auth.ui.AuthNavigator
import app.auth.ui.AuthScreenState
import app.auth.ui.WebPurchaseEvent
import app.bindings.screens.DualWebViewBinding
import app.context2.DeviceInfo
import app.dragdrop.WebViewPostTask
import app.session4.PlayerController
import auth.api.AuthPresentationApi
import events.EventApi
import events.ProfileResult
import javax.inject.Inject
import logging.Logger
import no.amedia.direktesport.R
import no.tv2.android.lib.network.request.tv2play.config.RequestConfiguration

/**
 *    A simple [Fragment] subclass that opens a given url in a webview.
 *
 *    Closes the webview if it captures a redirect for either successful or failed purchase.
 *    Starts an activity from the intent of any deeplink.
 *    Blocks any non whitelisted urls (if whitelist is enabled).
 *
 */
class WebViewFragment : Fragment(), AuthScreenState, AuthNavigator {

    /**
     * Injected fields must be set by onAttach, because deviceInfo is read there before onCreate.
     */
    @Inject
    lateinit var authPresentationApi: AuthPresentationApi

    @Inject
    lateinit var authUIEventsApi: EventApi

    @Inject
    lateinit var deviceInfo: DeviceInfo

    @Inject
    lateinit var requestConfiguration: RequestConfiguration

    /**
     * Both binding fields hold the same WebView; null outside the view lifecycle.
     */
    private var binding: DualWebViewBinding? = null

    private var webViewWhitelistEnabled: Boolean = false
    /**
     * Substring that marks a purchase redirect; null disables redirect capture.
     */
    private var webViewPurchaseRedirect: String? = null
    private lateinit var webViewModel: PlayerController

    /**
     * Compiled from configuration in onCreate; each pattern must match a whole URL.
     */
    private val deepLinkRegexes = ArrayList<Regex>()
    /**
     * Each pattern must match a whole host, not a full URL.
     */
    private val webViewWhitelistUrlRegexes = ArrayList<Regex>()

    override fun onAttach(context: Context) {
        m_2.r(this)
        super.onAttach(context)
        // With no argument, the toolbar shows on automotive devices only.
        val toolbarEnabled = requireArguments().getBoolean(SHOW_TOOLBAR_KEY, deviceInfo.isAutomotive)
        // A null action bar skips both branches; onDetach shows it again.
        with((activity as? AppCompatActivity)?.supportActionBar) {
            if (toolbarEnabled) {
                this?.setDisplayHomeAsUpEnabled(true)
            } else {
                this?.hide()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        webViewModel = authPresentationApi.getPlayerController(this)

        // Missing argument means the whitelist is enforced.
        webViewWhitelistEnabled = requireArguments().getBoolean(WHITELIST_ENABLED_KEY, true)
        webViewPurchaseRedirect = requireArguments().getString(WEBVIEW_PURCHASE_REDIRECT_KEY)

        // Regex construction throws on an invalid pattern string.
        requestConfiguration.webViewRedirectUrls.forEach { regex ->
            deepLinkRegexes.add(Regex(regex))
        }

        requestConfiguration.webViewWhitelistHosts.forEach { regex ->
            webViewWhitelistUrlRegexes.add(Regex(regex))
        }

        // The URL argument is always present when the fragment is built through newInstance.
        webViewModel.reportEvent(
            eventUrl = requireArguments().getString(URL_KEY),
            includeAccessToken = requireArguments().getBoolean(INCLUDE_ACCCESS_TOKEN_KEY, false)
        )

        m_2.l(this).e {
            // URLs emitted while binding is null, before the view exists or after it is destroyed,
            // are not loaded.
            webViewModel.sessionState.collect { newUrl ->
                Logger.tag(TAG)
                Logger.d("webview loadUrl $newUrl")
                binding?.authuiActivityWebview?.loadUrl(newUrl)
            }
        }
    }

    override fun isCloseButtonVisible() = false

    override fun isHomeAsUpEnabled() = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout's root must be a WebView, or the cast throws.
        return (inflater.inflate(R.layout.authui_fragment_webview, container, false) as WebView).also {
            binding = DualWebViewBinding(it, it)
        }
    }

    override fun onDestroyView() {
        // Destroying the WebView here, then dropping the binding, keeps later emissions from
        // touching a dead view.
        binding?.authuiActivityWebview?.destroy()
        binding = null
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        (activity as? AppCompatActivity)?.supportActionBar?.show()
    }

    /**
     * Up navigation finishes the whole activity rather than popping this fragment.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                activity?.finish()
                true
            }
            else -> false
        }
    }

    /**
     * Always returns false. If there is history, it navigates back one page. If not, it reports a
     * Cancelled purchase. The when result is discarded by run.
     */
    override fun canDismiss(): Boolean {
        return when (binding?.authuiActivityWebview?.canGoBack()) {
            true -> binding?.authuiActivityWebview?.goBack()
            else -> authUIEventsApi.events().send(
                WebPurchaseEvent(ProfileResult.Cancelled)
            )
        }.run { false }
    }

    override fun getTitleRes(): Int = 0
    override fun getCloseIconRes(): Int = R.drawable.authui_ic_popup_close

    override fun dismiss() {}

    override fun clearState() {}

    /**
     * Pause and resume are forwarded so the WebView suspends and resumes its own work with the
     * fragment.
     */
    override fun onPause() {
        binding?.authuiActivityWebview?.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding?.authuiActivityWebview?.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.let {
            // Installed here because binding was set in onCreateView, which runs just before this
            // method.
            it.authuiActivityWebview.webViewClient = object : WebViewClient() {
                // The older String overload and the request overload both route to one check.
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean =
                    shouldOverride(url ?.toUri())

                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?
                ): Boolean = shouldOverride(request ?.url)

                // Returning true stops the WebView from loading the URL, and false lets it load.
                // The checks run in order: purchase redirect, then deep link, then whitelist.
                private fun shouldOverride(url: Uri?): Boolean {
                    Logger.tag(TAG)
                    Logger.d("shouldOverrideUrl $url")
                    url ?: return false
                    val urlString = url.toString()
                    val redirectUrl = webViewPurchaseRedirect

                    return when {
                        // Plain substring test, so the redirect marker may appear anywhere,
                        // including in the query.
                        redirectUrl != null && urlString.contains(redirectUrl) -> {
                            Logger.tag(TAG)
                            Logger.d("shouldOverrideUrl redirect captured")
                            val status = url.getQueryParameter(WEBVIEW_PURCHASE_REDIRECT_STATUS_KEY)
                            // Only status=failed gives Failure. A missing or any other status,
                            // e.g. status=ok, gives Success.
                            val result = if (status == WEBVIEW_PURCHASE_REDIRECT_STATUS_FAILED_VALUE) {
                                ProfileResult.Failure
                            } else {
                                ProfileResult.Success
                            }
                            authUIEventsApi.events().send(
                                WebPurchaseEvent(result)
                            )
                            // Finishing before returning true means the redirect page itself is
                            // never shown.
                            activity?.finish()
                            true
                        }
                        // matches needs the entire URL string to fit the pattern; partial matches
                        // do not count.
                        deepLinkRegexes.any { it.matches(urlString) } -> {
                            Logger.tag(TAG)
                            Logger.d("shouldOverrideUrl deeplink captured")
                            // Flag 0 parses the URL with the default Intent URI rules.
                            Intent.parseUri(urlString, 0).apply {
                                startActivity(this)
                            }
                            true
                        }
                        webViewWhitelistEnabled -> {
                            // Urls without a host are never loaded while the whitelist is enabled
                            val host = url.host ?: return true
                            // A full-host match, so the pattern a\.b accepts the host a.b but not
                            // x.a.b.
                            val isUrlWhitelisted = webViewWhitelistUrlRegexes.any { regex ->
                                regex.matches(host)
                            }

                            if (!isUrlWhitelisted) {
                                Logger.tag(TAG)
                                Logger.d("shouldOverrideUrl url not whitelisted $url")
                            }
                            // A host that is not whitelisted is blocked by returning true.
                            return isUrlWhitelisted.not()
                        }
                        else -> false
                    }
                }
            }

            // These settings apply to every page the WebView loads, including whitelisted ones.
            it.authuiActivityWebview.settings.run {
                domStorageEnabled = true
                @SuppressLint("SetJavaScriptEnabled")
                javaScriptEnabled = true
            }

            // Queued on the view's message queue, so it runs later on the UI thread, after this
            // method returns.
            it.authuiActivityWebview.post(
                WebViewPostTask(it)
            )
        }
    }

    companion object {
        const val TAG = "WebviewFragment"

        private const val URL_KEY = "url"
        private const val INCLUDE_ACCCESS_TOKEN_KEY = "include_access_token"
        private const val SHOW_TOOLBAR_KEY = "show_toolbar"
        private const val WHITELIST_ENABLED_KEY = "webview_whitelist_enabled"
        private const val WEBVIEW_PURCHASE_REDIRECT_KEY = "webview_purchase_redirect"
        private const val WEBVIEW_PURCHASE_REDIRECT_STATUS_KEY = "status"
        private const val WEBVIEW_PURCHASE_REDIRECT_STATUS_FAILED_VALUE = "failed"
        /**
         * Null optionals are left out of the bundle, so the readers' defaults apply: access token
         * false, toolbar on automotive only, whitelist enabled and no redirect.
         */
        fun newInstance(
            url: String,
            includeAccessToken: Boolean? = null,
            showToolbar: Boolean? = null,
            webViewWhitelistEnabled: Boolean? = null,
            webViewPurchaseRedirect: String? = null
        ) = WebViewFragment().apply {
            arguments = Bundle().apply {
                putString(URL_KEY, url)
                includeAccessToken?.let { putBoolean(INCLUDE_ACCCESS_TOKEN_KEY, it) }
                showToolbar?.let { putBoolean(SHOW_TOOLBAR_KEY, it) }
                webViewWhitelistEnabled?.let { putBoolean(WHITELIST_ENABLED_KEY, it) }
                webViewPurchaseRedirect?.let { putString(WEBVIEW_PURCHASE_REDIRECT_KEY, it) }
            }
        }
    }
}
