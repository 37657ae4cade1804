package app.errors

import app.dialog2.DialogResult
import java.io.IOException
import no.amedia.direktesport.R

/**
 * Turns a failure into the error dialog shown for it: a connection problem gets the no-network
 * dialog, anything else the general error with a retry button.
 */
object ErrorMapper {

    @JvmStatic
    fun toDialogResult(throwable: Throwable): DialogResult =
        if (throwable is IOException) {
            DialogResult.Custom(
                title = R.string.title_no_network,
                message = R.string.message_no_network,
                icon = R.drawable.errormessage_ic_no_network,
            )
        } else {
            DialogResult.Custom(
                title = R.string.error_general,
                message = R.string.error_general_message,
            )
        }

    @JvmStatic
    fun map(throwable: Throwable): DialogResult = toDialogResult(throwable)
}
