/*
 * Shows ErrorMessageDialog and waits for its outcome. The dialog is shown in a transaction
 * recorded on the back stack. The call then suspends on the event bus until the first
 * UiErrorMessage whose result is not Success arrives, and calls onPositive or onNegative based on
 * that result. ErrorEventFlow wraps the bus flow and routes each value through ErrorEventFilter,
 * which forwards only those error events. Because first() stops collecting after one match, each
 * call handles exactly one outcome.
 */
package app.errormessage

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import app.dialog2.DialogResult
import events.EventApi
import events.KidsProfileConfirmationEventType
import events.ProfileResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

public class DefaultErrorMessageApi(
	private val eventsApi: EventApi,
) : ErrorMessageApi
{
	companion object
	{
		private const val ERROR_MESSAGE_DIALOG_TAG = "ERROR_MESSAGE_DIALOG"
	}

	override suspend fun displayError(
		activity: FragmentActivity,
		onPositive: () -> Unit,
		onNegative: () -> Unit,
		errorMessageType: DialogResult
	)
	{
		val dialogFragment: DialogFragment

		val transaction: FragmentTransaction = activity.supportFragmentManager.beginTransaction()

		// The back stack entry is named with the dialog tag, and show commits this transaction.
		transaction.addToBackStack(ERROR_MESSAGE_DIALOG_TAG)

		val args = Bundle()
		// The dialog reads the DialogResult back under this same key.
		args.putParcelable(ErrorMessageDialog.ERROR_MESSAGE_DIALOG_PARAMETER_TYPE, errorMessageType)

		dialogFragment = ErrorMessageDialog()
		dialogFragment.arguments = args
		dialogFragment.show(transaction, ERROR_MESSAGE_DIALOG_TAG)

		// Suspends until the first error message event that is not a success arrives.
		val event = ErrorEventFlow(eventsApi.eventBus.flow())
			.first()

		// A Closed result, published on confirm, runs onPositive. Any other non-success result runs
		// onNegative, including the Dismissed event the dialog publishes when closed.
		when (event.result)
		{
			is ProfileResult.Closed -> onPositive()
			else -> onNegative()
		}
	}

	private class ErrorEventFilter(
		private val collector: FlowCollector<KidsProfileConfirmationEventType>,
	) : FlowCollector<KidsProfileConfirmationEventType>
	{
		override suspend fun emit(value: KidsProfileConfirmationEventType)
		{
		when
		{
			// Success results and events of other types are dropped silently.
			value.result != ProfileResult.Success && value is UiErrorMessage -> collector.emit(
				value
																			   )
		}
		}
	}

	private class ErrorEventFlow(
		private val upstream: Flow<KidsProfileConfirmationEventType>,
	) : Flow<KidsProfileConfirmationEventType>
	{
		override suspend fun collect(collector: FlowCollector<KidsProfileConfirmationEventType>)
		{
			upstream.collect(ErrorEventFilter(collector))
		}
	}
}
