package app.error

import app.dialog2.DialogResult
import app.errors.ErrorMapper
import no.amedia.direktesport.R

/**
 * The errors the app shows in its error dialog: NotFound when the content asked for does not
 * exist, and resolveError for any other failure.
 */
object AppError {

    /** The content or its player was not found: the general error, with a retry button. */
    @JvmField
    val NotFound: DialogResult = DialogResult.Custom(
        title = R.string.error_general,
        message = R.string.error_general_message,
    )

    /** The error dialog for a failure: the no-network one for a connection problem. */
    @JvmStatic
    fun resolveError(throwable: Throwable): DialogResult = ErrorMapper.toDialogResult(throwable)
}
