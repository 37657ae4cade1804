/*
 * Turns navigation actions into Android launches for a FragmentActivity. A map keyed by
 * NavigationAction holds one lambda per action. Each lambda reads the fields it needs from the
 * incoming NavigationEvent, builds an Intent and starts it through the inherited tryStartActivity,
 * through activity2.startActivity, or through the auth and profile navigators passed in. The
 * PipHost found at construction is shared by both player actions. Both browser helpers catch every
 * failure and report it instead of throwing.
 */
package app.navigation.fragments

import android.app.PendingIntent
import android.app.PendingIntent.FLAG_MUTABLE
import android.app.PendingIntent.FLAG_UPDATE_CURRENT
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Build.VERSION
import android.os.Build.VERSION_CODES
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.auth.ui.AuthUIApi as AuthUiApi
import app.auth.ui.AuthUIApi.AuthActivityDestination
import app.data.SdkLibraryAccess
import app.parental.control.ParentalMetadata
import app.pip.PipHost
import app.profiles.ui.MelneVexApi
import app.terms.TermsUpdateMetadata
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import fragment.navigation.BaseActivityNavigation
import navigation2.NavigationAction
import navigation2.NavigationEvent
import navigation2.NavigationEventSource
import navigation3.NavigationWebView
import no.amedia.direktesport.R
import no.tv2.android.baseui.analytics.ShareReceiver
import no.tv2.android.lib.authui.webview.WebviewActivity
import no.tv2.android.phone.ui.player.PlayerActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics

class NavigationHandler(
    private val activity2: FragmentActivity,
    navigation: NavigationEventSource,
    private val authNavigator: AuthUiApi,
    private val profileNavigator: MelneVexApi?,
    sdkLibraryAccess: SdkLibraryAccess
) : BaseActivityNavigation(activity2, navigation) {
    /**
     * Looked up once, when the handler is constructed, and reused by every PLAYER and
     * PLAYER_COUNTDOWN launch.
     */
    private val playerConfig: PipHost =
        sdkLibraryAccess.findLibrary(PipHost::class.java)
    /**
     * Only actions present as keys get a handler here. Each lambda hard-casts event fields to the
     * types it expects, so an event with a mismatched payload throws ClassCastException inside the
     * lambda.
     */
    override fun getTransactionFactories(): Map<NavigationAction, (NavigationEvent) -> Unit> {
        return mapOf(
            NavigationAction.WEB_EXTERNAL to { event ->
                val intent = Intent(activity2, WebviewActivity::class.java)
                val webUrl = event.navigation as NavigationWebView
                intent.run {
                    putExtra("url", webUrl.url)
                    putExtra("include_access_token", webUrl.includeAuthToken)
                    putExtra("webview_whitelist_enabled", webUrl.enableWhiteList)
                    putExtra("show_toolbar", webUrl.showToolbar)
                    putExtra("webview_purchase_redirect", webUrl.purchaseRedirectUrl)
                }
                activity2.startActivity(intent)
            },
            NavigationAction.DEEPLINK to {
                // DEEPLINK tries param first and falls back to url only when tryStartActivity
                // returns false. EXTERNAL_URI below uses the same two fields in the reverse order.
                val deeplinkIntent = Intent.parseUri(it.param, 0)
                if (!tryStartActivity(deeplinkIntent)) {
                    val fallbackIntent = Intent.parseUri(it.url, 0)
                    // The fallback's result is ignored, so if both launches fail the action ends
                    // silently.
                    tryStartActivity(fallbackIntent)
                }
            },
            NavigationAction.EXTERNAL_URI to {
                val deeplinkIntent = Intent.parseUri(it.url, 0)
                if (!tryStartActivity(deeplinkIntent)) {
                    val fallbackIntent = Intent.parseUri(it.param, 0)
                    tryStartActivity(fallbackIntent)
                }
            },
            NavigationAction.EXTERNAL_BROWSER to {
                // A null url throws at !! here, before launchExternalBrowser's runCatching can
                // handle it.
                launchExternalBrowser(activity2,it.url!!)
            },
            NavigationAction.PLAYER to {
                // PLAYER_COUNTDOWN builds the identical intent; both pass the whole navigation
                // object under the "navigation" extra.
                val intent = PlayerActivity.createIntent(activity2, playerConfig)
                intent.putExtra("navigation", it.navigation)
                tryStartActivity(intent)
            },
            NavigationAction.PLAYER_COUNTDOWN to {
                val intent = PlayerActivity.createIntent(activity2, playerConfig)
                intent.putExtra("navigation", it.navigation)
                tryStartActivity(intent)
            },
            NavigationAction.SHOW_TERMS to {
                // The parcelable must be a TermsUpdateMetadata, or the cast throws before the
                // terms screen starts.
                val intent = AuthUiApi.createAuthIntent(activity2, AuthActivityDestination.TOC, false)
                intent.putExtra("parcel", it.parcelable as TermsUpdateMetadata)
                activity2.startActivity(intent)
            },
            NavigationAction.SHARE to {
                val pendingIntentFlags: Int
                // VERSION_CODES.R is API 30, so FLAG_MUTABLE is added from API 31 on, where a
                // PendingIntent must declare its mutability. FLAG_UPDATE_CURRENT makes a repeat
                // share replace the extras of the existing broadcast, which request code 0 and the
                // same receiver intent match.
                if (VERSION.SDK_INT > VERSION_CODES.R) {
                    pendingIntentFlags = FLAG_MUTABLE or FLAG_UPDATE_CURRENT
                } else {
                    pendingIntentFlags = FLAG_UPDATE_CURRENT
                }
                val intent = Intent(activity2, ShareReceiver::class.java)
                val extra = Bundle()
                // The extra must be a Bundle. Its entries are copied so that ShareReceiver gets
                // them when the broadcast fires.
                val shareExtra = it.extra as Bundle
                extra.putAll(shareExtra)
                intent.putExtras(extra)
                val pendingIntent = PendingIntent.getBroadcast(activity2, 0, intent, pendingIntentFlags)
                val sendIntent = Intent(android.content.Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(android.content.Intent.EXTRA_SUBJECT, it.title)
                    putExtra(android.content.Intent.EXTRA_TEXT, it.url)
                }
                // Passing the IntentSender makes the system fire the ShareReceiver broadcast once
                // the user picks a target in the chooser.
                val chooser = Intent.createChooser(sendIntent, activity2.getString(R.string.share_title), pendingIntent.intentSender)
                tryStartActivity(chooser)
            },
            NavigationAction.CUSTOM_TABS to {
                launchCustomTabs(activity2, it.param!!)
            },
            NavigationAction.PARENTAL_CONTROL to {
                // A parcelable of any other type becomes a null extra through as?. extra must be a
                // Boolean, since the plain cast throws otherwise, and that Boolean is the third
                // argument of createAuthIntent.
                val metadata = it.parcelable as? ParentalMetadata
                val enable = it.extra as Boolean
                val intent =
                    AuthUiApi.createAuthIntent(activity2, AuthActivityDestination.PARENTAL_CONTROL, enable)
                intent.putExtra("parcel", metadata)
                activity2.startActivity(intent)
            },
            NavigationAction.USER_EDIT to {
                activity2.startActivity(AuthUiApi.createAuthIntent(activity2, AuthActivityDestination.EDIT, false))
            },
            NavigationAction.PARENTAL_CONTROL_ENABLE to {
                activity2.startActivity(AuthUiApi.createAuthIntent(activity2, AuthActivityDestination.PIN_SELECT, false))
            },
            NavigationAction.LOGIN_PORTAL to {
                // The cast is unchecked, so wrong key or value types surface only where the map's
                // entries are read.
                authNavigator.openPortalLogin(activity2, it.extra as Map<String, String>)
            },
            NavigationAction.PROFILES_CHOOSER to {
                // With no profile navigator injected, this action and PROFILE_EDIT do nothing.
                // PROFILE_EDIT passes an empty string when param is null.
                profileNavigator?.showProfileConfirmation(activity2, it.fromLogin)
            },
            NavigationAction.PROFILE_EDIT to {
                profileNavigator?.showProfilesDialog(activity2, it.param ?: "")
            },
            NavigationAction.CLOSE to {
              activity2.finish() // closes the activity
            }
        )
    }

    /**
     * Try to open the URL in a Custom Tab; if no handler can be started, the failure is logged and reported.
     */
    private fun launchCustomTabs(context: Context, url: String) {
        // Any throwable from parsing or launching lands in onFailure. What gets reported is a new
        // Exception with a fixed message, not the caught throwable.
        runCatching {
            val parsedUrl = Uri.parse(url)
            // getPackageName gives a Custom Tabs provider package, or null when none is found. In
            // that case setPackage(null) leaves the intent implicit, so any handler of the URL may
            // open it.
            activity2.startActivity(CustomTabsIntent.Builder().build().intent.setData(parsedUrl).setPackage(CustomTabsClient.getPackageName(context, null)))
        }.onFailure {
            Exception("No intent for custom tabs found.").let { e ->
                l40.a_2.a.e(e)
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    /**
     * Opens the URL outside this app. It lists the activities that handle a plain http VIEW
     * intent, takes the first whose package differs from the caller's, and pins the launch intent
     * to that package.
     */
    private fun launchExternalBrowser(context: Context, url: String) {
        runCatching {
            val browserIntent = Intent()
            browserIntent.setAction(Intent.ACTION_VIEW)
            browserIntent.setData(Uri.parse(url))
            val mostDefaultWebBrowserQuery = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"))
            val webBrowserQueryResults = context.packageManager.queryIntentActivities(mostDefaultWebBrowserQuery, PackageManager.MATCH_ALL)
            var defaultHandler: ResolveInfo? = null
            for (i in webBrowserQueryResults) {
                if (i.activityInfo.packageName != context.packageName) {
                    // Find a valid Android Package Name that is not the app that calls this function
                    defaultHandler = i
                    break
                }
            }
            // If the list is empty or every entry belongs to this app, the package stays null and
            // the system resolves the intent, which can reach this app again.
            browserIntent.setPackage(defaultHandler?.activityInfo?.packageName)
            activity2.startActivity(browserIntent)
        }.onFailure {
            Exception("No intent for custom tabs found.").let { e ->
                l40.a_2.a.e(e)
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }
}
