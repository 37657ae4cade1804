package errors

import app.dialog2.DialogResult
import app.errors.ErrorMapper

/**
 * The error dialog to show for this failure.
 */
fun Throwable.resolveErrorMessage(): DialogResult = ErrorMapper.toDialogResult(this)
