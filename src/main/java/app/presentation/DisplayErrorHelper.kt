package app.presentation

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.context2.DeviceInfo
import app.controllers.NavigationController
import app.dialog2.DialogResult
import app.errormessage.ErrorMessageApi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import navigation2.NavigationAction.ERROR
import navigation2.NavigationEvent

/**
 * Helper class for displaying errors. When [DeviceInfo.isTv] is false, the error is shown by [ErrorMessageApi].
 * Otherwise an error navigation event is published and the helper waits for the user's answer, then either retries
 * or goes back.
 */
class DisplayErrorHelper(
    private val activity: FragmentActivity,
    private val navigationController: NavigationController,
    private val errorHandler: ErrorMessageApi,
    private val tracker: DeviceInfo
) {

    /**
     * errorMessageType reaches both the dialog and the TV error event. Both actions default to
     * doing nothing.
     */
    fun displayError(
        actionToRetry: () -> Unit = {},
        actionOnGoBack: () -> Unit = {},
        errorMessageType: DialogResult
    ) {
        // Runs in the activity's lifecycle scope, so a pending wait for the answer is cancelled
        // with the activity.
        activity.lifecycleScope.launch {
            if (!tracker.isTv) {
                errorHandler.displayError(activity, actionToRetry, actionOnGoBack, errorMessageType)
            } else {
                navigationController.publishEvent(NavigationEvent(ERROR, parcelable = errorMessageType), true)
                // Wait for the user's answer in the dialog
                if (EventFlowHolder.eventFlow.first()) {
                    // Only the first answer is taken. true retries and false goes back.
                    actionToRetry()
                } else {
                    actionOnGoBack()
                }
            }
        }
    }
}
