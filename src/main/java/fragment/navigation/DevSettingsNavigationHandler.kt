/*
 * Starts the developer settings activity, whose class is looked up by name when the event arrives;
 * Class.forName throws ClassNotFoundException if that class is absent.
 */
package fragment.navigation

import android.content.Intent
import navigation2.NavigationEvent

class DevSettingsNavigationHandler(private val activity: BaseActivityNavigation): (NavigationEvent) -> Unit {

    override fun invoke(navigationEvent: NavigationEvent) {
        activity.activity.startActivity(
            Intent(
                activity.activity,
                Class.forName("no.tv2.devsettings.DevSettingsActivity")
            )
        )
    }
}
