package settings

import android.view.View
import playercontrols.AdViewController

/**
 * The default ad behaviour of a player control: the view is hidden while an ad plays and shown
 * again when the content comes back.
 */
class SettingsViewModel<T : View?> : AdViewController<T> {

    override fun onAdStarted(targetView: T) {
        targetView?.visibility = View.GONE
    }

    override fun onContentViewHidden(targetView: T) {
        targetView?.visibility = View.GONE
    }

    override fun onContentViewShown(targetView: T) {
        targetView?.visibility = View.VISIBLE
    }
}
