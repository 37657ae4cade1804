/*
 * Opens another app through a link. The event's param is taken as a package name and its url as an
 * intent URI. If that package is installed, the parsed intent is narrowed to browsable targets and
 * started; otherwise a store page for the package is opened with the url as referrer. Both
 * launches go through tryStartActivity, so a failed launch is only logged.
 */
package fragment.navigation

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import navigation2.NavigationEvent

class DeepLinkNavigationHandler(private val activity: BaseActivityNavigation): (NavigationEvent) -> Unit {

    override fun invoke(navigationEvent: NavigationEvent) {

        // Both url and param must be set, or the !! operators throw a NullPointerException.
        val url = navigationEvent.url!!

        val param = navigationEvent.param!!

        val pm = activity.activity.packageManager
        val appExists = try {
            pm.getPackageInfo(param, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }

        if (appExists) {
            val i = restrictToBrowsable(Intent.parseUri(url, 0))
            activity.tryStartActivity(i)
        } else {
            // App not installed: open its store page instead
            val uri = Uri.parse("https://play.google.com/store/apps/details").buildUpon()
                    .appendQueryParameter("id", param)
                    .appendQueryParameter("referrer", url)
                    .build()
            val i = Intent.parseUri(uri.toString(), 0)
            activity.tryStartActivity(i)
        }
    }

    /**
     * Adds the browsable category and clears the explicit component and selector, so the system
     * resolves the intent only among browsable activities. It also removes the four URI-permission
     * grant flags that the parsed URI may carry.
     */
    private fun restrictToBrowsable(intent: Intent): Intent {
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        intent.component = null
        intent.selector = null
        intent.flags = intent.flags and (Intent.FLAG_GRANT_READ_URI_PERMISSION or
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or
                Intent.FLAG_GRANT_PREFIX_URI_PERMISSION).inv()
        return intent
    }
}
