package dialog

import app.dialog2.DialogResult

/**
 * An activity that can put a dialog over its screens, for fragments that can't show one
 * themselves.
 */
interface DialogHost {
    fun showDialog(content: DialogResult)
}
