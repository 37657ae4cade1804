/*
 * Hosts a web-view screen for the auth flow. onCreate reads the launching intent's extras and
 * hands them to a WebViewFragment that fills the whole content area. A component graph from
 * AuthModule is built when the base context is attached, before onCreate runs, and androidInjector
 * exposes it so fragments can look it up. A back press is offered to the hosted fragment first
 * when that fragment is an AuthNavigator.
 */
package no.tv2.android.lib.authui.webview

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.auth.ui.AuthModule
import app.auth.ui.AuthNavigator
import injection.ComponentGraph
import injection.ComponentProvider
import auth.webview.WebViewFragment

class WebviewActivity : AppCompatActivity(), ComponentProvider {
    lateinit var dispatchingAndroidFragmentInjector: ComponentGraph<Any>

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)
        // Assigned before onCreate, so androidInjector already works when fragments attach,
        // including fragments restored by super.onCreate.
        dispatchingAndroidFragmentInjector = AuthModule.component.createInjectorFactory()
    }

    override fun androidInjector(): ComponentGraph<Any> = dispatchingAndroidFragmentInjector

    override fun onBackPressed() {
        val navigator = supportFragmentManager.findFragmentById(android.R.id.content) as? AuthNavigator
        // The default back handling runs only when no AuthNavigator fills the content area or when
        // canDismiss returns false; if it returns true, the press goes no further.
        if (navigator == null || !navigator.canDismiss()) {
            super.onBackPressed()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing url becomes an empty string.
        val url = intent.getStringExtra("url") ?: ""
        // extras can be unset; an absent extra is passed on as null
        val includeAccessToken =
            if (intent.hasExtra("include_access_token")) intent.getBooleanExtra("include_access_token", false) else null
        val showToolbar =
            if (intent.hasExtra("show_toolbar")) intent.getBooleanExtra("show_toolbar", false) else null
        val whitelist =
            if (intent.hasExtra("webview_whitelist_enabled")) intent.getBooleanExtra(
                "webview_whitelist_enabled", false
            ) else null
        val purchaseRedirect = intent.getStringExtra("webview_purchase_redirect")
        val fragment =
            WebViewFragment.newInstance(
                url,
                includeAccessToken,
                showToolbar,
                whitelist,
                purchaseRedirect
            )

        // After recreation the fragment manager restores the existing fragment, so the new one is
        // committed only on first creation; replacing it again would discard the restored state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment, null).commit()
        }
    }
}
