/*
 * Handles navigation actions that leave the current screen. Each action maps to a lambda that
 * builds an Intent for the player, terms or profiles activity, or for an external URI, and hands
 * it to tryStartActivity; CLOSE finishes the activity instead. Data moves from the NavigationEvent
 * into intent extras, and an external URI is stripped of explicit targets and URI grants before
 * launch.
 */
package tv.navigation

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import fragment.navigation.BaseActivityNavigation
import navigation2.NavigationAction
import navigation2.NavigationEvent
import navigation2.NavigationEventSource
import no.tv2.android.tv.ui.player.TvPlayerActivity
import no.tv2.android.tv.ui.profiles.TvProfilesActivity
import no.tv2.android.tv.ui.terms.TvTermsActivity

class TvActivityNavigator(
    activity: FragmentActivity,
    eventsSource: NavigationEventSource
) : BaseActivityNavigation(activity, eventsSource) {
    override fun getTransactionFactories(): Map<NavigationAction, (NavigationEvent) -> Unit> {
        return mapOf(
            NavigationAction.PLAYER to {
                // PLAYER and PLAYER_COUNTDOWN build the same intent, so both open the player with
                // the event's navigation.
                val playerIntent = Intent(activity, TvPlayerActivity::class.java)
                playerIntent.putExtra("navigation", it.navigation)
                tryStartActivity(playerIntent)
            },
            NavigationAction.PLAYER_COUNTDOWN to {
                val playerIntent = Intent(activity, TvPlayerActivity::class.java)
                playerIntent.putExtra("navigation", it.navigation)
                tryStartActivity(playerIntent)
            },
            NavigationAction.SHOW_TERMS to {
                val termsIntent = Intent(activity, TvTermsActivity::class.java)
                termsIntent.putExtra("parcel", it.parcelable)
                tryStartActivity(termsIntent)
            },
            NavigationAction.EXTERNAL_URI to {
                // Intent.parseUri throws on a malformed url; if the first launch reports failure,
                // param is parsed and tried as a fallback URI.
                val uriIntent = asBrowsableIntent(Intent.parseUri(it.url, 0))
                if (!tryStartActivity(uriIntent)) {
                    val uriParamIntent = asBrowsableIntent(Intent.parseUri(it.param, 0))
                    tryStartActivity(uriParamIntent)
                }
            },
            NavigationAction.PROFILES_CHOOSER to {
                startProfilesActivity(it)
            },
            NavigationAction.CLOSE to {
                activity.finish()
            },
            NavigationAction.PROFILE_EDIT to {
                startProfilesActivity(it)
            }
        )
    }

    /**
     * Makes the parsed intent resolvable only as a browsable link. Clearing component and selector
     * stops it from naming a specific app component, and the mask removes the four URI-grant
     * flags. For example, a parsed FLAG_GRANT_READ_URI_PERMISSION is cleared while the other flags
     * stay.
     */
    private fun asBrowsableIntent(intent: Intent): Intent {
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        intent.component = null
        intent.selector = null
        intent.flags = intent.flags and (Intent.FLAG_GRANT_READ_URI_PERMISSION or
            Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
            Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or
            Intent.FLAG_GRANT_PREFIX_URI_PERMISSION).inv()
        return intent
    }

    /**
     * Shared by PROFILES_CHOOSER and PROFILE_EDIT, which differ only in the action passed along.
     */
    private fun startProfilesActivity(event: NavigationEvent) {
        val tvProfilesIntent = Intent(activity, TvProfilesActivity::class.java)
        // The action is sent as its enum ordinal, so the receiver must read it with the same
        // NavigationAction ordering; reordering the enum changes the value.
        tvProfilesIntent.putExtra("action", event.action.ordinal)
        tvProfilesIntent.putExtra("param", event.param)
        tvProfilesIntent.putExtra("from_login", event.fromLogin)
        tryStartActivity(tvProfilesIntent)
    }
}
