package base

import android.content.res.Configuration
import androidx.fragment.app.Fragment
import analytics.AnalyticsController
import player.ui.PlayerControls

/**
 * The base of the phone screens. A screen is visible while it is resumed and not hidden (a tab
 * that is switched away is hidden); each time it becomes visible its view is reported.
 */
abstract class BaseFragment : Fragment() {

    /** Set by the screen's injector. */
    lateinit var analyticsController: AnalyticsController

    private var screenVisible = false

    /** The screen became the visible one; by default reports the screen view. */
    open fun onScreenVisible() {
        trackAnalyticsScreen()
    }

    /** The screen stopped being the visible one. */
    open fun onScreenHidden() {
    }

    /** Reports the screen view; screens with analytics report it there. */
    open fun trackAnalyticsScreen() {
    }

    /** The player controls of the hosting activity, when it has them. */
    fun playerControls(): PlayerControls? = activity as? PlayerControls

    /** Runs on every start, before the screen becomes visible. */
    open fun onStartFragment() {
    }

    /** The space for the content changed (rotation, window size), so its layout has to follow. */
    open fun onContentLayoutChanged() {
    }

    override fun onStart() {
        super.onStart()
        onStartFragment()
    }

    override fun onResume() {
        super.onResume()
        updateScreenVisible(!isHidden)
    }

    override fun onPause() {
        updateScreenVisible(false)
        super.onPause()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        updateScreenVisible(!hidden && isResumed)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        onContentLayoutChanged()
    }

    private fun updateScreenVisible(visible: Boolean) {
        if (visible == screenVisible) return
        screenVisible = visible
        if (visible) onScreenVisible() else onScreenHidden()
    }
}
