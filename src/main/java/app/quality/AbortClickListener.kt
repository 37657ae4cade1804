package app.quality

import android.content.DialogInterface

/**
 * The quality dialog's abort button: tells the dialog's callback that the choice was cancelled,
 * with the option picked last.
 */
internal class AbortClickListener(
    private val optionsDialog: QualitySelectionDialog.QualityOptionsDialog,
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        optionsDialog.callback(true, optionsDialog.selectedIndex)
    }
}
