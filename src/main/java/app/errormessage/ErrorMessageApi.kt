package app.errormessage

import androidx.fragment.app.FragmentActivity
import app.dialog2.DialogResult
import app.libraries.BaseView

/**
 * Callers may omit onNegative, which defaults to doing nothing.
 */
public interface ErrorMessageApi : BaseView
{
	/**
	 * Shows the error dialog described by [errorMessageType] over [activity] and waits for its outcome:
	 * [onPositive] runs when the outcome is an error result, [onNegative] otherwise.
	 */
	public suspend fun displayError(
		activity: FragmentActivity,
		onPositive: () -> Unit,
		onNegative: () -> Unit = {},
		errorMessageType: DialogResult,
	)
}
