/*
 * Turns a navigation event into an embedded WebViewFragment, copying the URL, token, toolbar and
 * whitelist flags from its NavigationWebView. The cast throws for any other navigation type.
 */
package app.navigation.fragments

import androidx.fragment.app.Fragment
import auth.webview.WebViewFragment
import navigation2.NavigationEvent
import navigation3.NavigationWebView

object WebviewFragmentFactory : (NavigationEvent) -> Fragment {
    override fun invoke(event:NavigationEvent): Fragment {
        val webUrl = event.navigation as NavigationWebView
        return WebViewFragment.newInstance(webUrl.url, webUrl.includeAuthToken, webUrl.showToolbar, webUrl.enableWhiteList)

    }
}
