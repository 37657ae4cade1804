package app.fragment

import androidx.annotation.StyleRes
import androidx.fragment.app.DialogFragment

/**
 * The base of the screens shown as dialogs or full-screen overlays (confirmations, PIN entry,
 * logout, parental control).
 */
abstract class BaseScreenFragment : DialogFragment() {

    /** Shows this screen with [theme]; call it in onCreate, before the dialog is built. */
    fun setDialogTheme(@StyleRes theme: Int) {
        setStyle(STYLE_NORMAL, theme)
    }
}
