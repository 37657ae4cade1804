/*
 * Feeds the view model's notification state to the notification view while the activity is
 * started, and restarts collection on each return to STARTED. Each result is set on the view at
 * once, then queued as pending on a later UI pass through post.
 */
package app.tv.main

import android.view.View
import androidx.activity.m_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.content4.Result
import app.flow.CollectFlow
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.onEach
import no.tv2.android.tv.ui.main.TvMainActivity

class ObserveNotificationCoroutine(private val activity: TvMainActivity) {
    suspend fun observe() {
        activity.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            NotificationFlowCollector(activity).collectNotifications()
        }
    }

    private class NotificationFlowCollector(private val activity: TvMainActivity) {
        suspend fun collectNotifications() = coroutineScope {
            CollectFlow.launchIn(
                this,
                activity
                .mainViewModel
                .notifications
                .state
                .onEach(NotificationStateCollector(activity)::emit)
            )
        }
    }

    private class NotificationStateCollector(private val activity: TvMainActivity) {
        suspend fun emit(result: Result?) {
            activity.notificationView.setNotification(result)
            // Any result that is not Result.Empty, null included, makes the view invisible here;
            // an empty result leaves visibility as it was.
            if(result !is Result.Empty) {
                activity.notificationView.visibility = View.INVISIBLE
            }
            activity.notificationView.post ws@{
                activity.notificationView.addPendingNotification(result)
            }
        }
    }
}
