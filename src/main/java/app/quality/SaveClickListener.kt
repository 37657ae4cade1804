package app.quality

import android.content.DialogInterface

/**
 * The quality dialog's save button: hands the option picked last to the dialog's callback, with
 * false as the cancelled flag.
 */
internal class SaveClickListener(
    private val optionsDialog: QualitySelectionDialog.QualityOptionsDialog,
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        optionsDialog.callback(false, optionsDialog.selectedIndex)
    }
}
