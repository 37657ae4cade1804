/*
 * Extends the Cast framework's expanded controller screen with a media route button in its menu
 * and an analytics screen report each time the activity starts. onCreate must run before onStart
 * because it fills the lateinit holder that onStart reads.
 */
package app.cast4

import analytics3.AnalyticsHolder
import android.os.Bundle
import android.view.Menu
import app.cast2.MediaCastPlayerLibrary
import app.player2.ChromecastPlayerControl
import app.repository.CastController
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity

class CastExpandedActivity : ExpandedControllerActivity() {
  lateinit var behavior: AnalyticsHolder

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val holder = AnalyticsHolder()
    // The !! throws if the library component has not been set before this activity is created.
    val appComponent = MediaCastPlayerLibrary.component!!
    holder.analyticsProvider = appComponent.analyticsTracker
    val initializer = appComponent.castController.get() as CastController
    behavior = holder
  }

  override fun onCreateOptionsMenu(menu: Menu?): Boolean {
    super.onCreateOptionsMenu(menu)
    this.menuInflater.inflate(no.amedia.direktesport.R.menu.menu_media_cast_expanded_controls, menu)
    if (menu != null) {
      // The menu is null-checked first because the override's parameter is nullable.
      CastButtonFactory.setUpMediaRouteButton(this, menu, no.amedia.direktesport.R.id.media_cast_media_route_menu_item)
    }
    // Returning true makes the inflated menu show.
    return true
  }

  override fun onStart() {
    super.onStart()
    // The safe call skips tracking when the holder has no analytics value.
    behavior.analytics?.trackScreen(this, ChromecastPlayerControl())
  }
}
