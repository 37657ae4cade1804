package app.fragment

import androidx.annotation.StyleRes
import androidx.fragment.app.n_2
import analytics.AnalyticsController
import app.controllers.NavigationController

/**
 * The base of the screens shown as dialogs or full-screen overlays (confirmations, PIN entry,
 * logout, parental control).
 */
abstract class BaseScreenFragment : n_2() {

    /** Set by the screen in onAttach, before super.onAttach. */
    lateinit var navigationController: NavigationController

    /** Set by the screen in onAttach, before super.onAttach. */
    lateinit var analyticsController: AnalyticsController

    /** Shows this screen with [theme]; call it in onCreate, before the dialog is built. */
    fun setDialogTheme(@StyleRes theme: Int) {
        setStyle(STYLE_NORMAL, theme)
    }
}
