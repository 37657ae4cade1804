package recommendations

import android.annotation.SuppressLint
import android.content.Context
import app.work.ProfilesRemoteUseCase
import reporting.ErrorReporter
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.CancelWorkRunnable
import androidx.work.impl.utils.taskexecutor.TaskExecutor as BackgroundTaskExecutor

/**
 * Suppressed because the cancel step reaches WorkManagerImpl's task executor and
 * CancelUniqueWorkRunnable directly.
 */
@SuppressLint("RestrictedApi")
class RecommendationErrorHandler(val context: Context) : ProfilesRemoteUseCase {

    /**
     * Reports the exception first, then cancels the unique work. The cancel runs on the
     * controller's task executor, not on the calling thread.
     */
    override fun onFailure(exception: IllegalStateException) {
        ErrorReporter.getInstance().report(exception)
        val jobService = WorkManagerImpl.getInstance(context)
        // Cancels the unique "tv_recommendations" work on the task thread
        val cancelWork = CancelWorkRunnable.forName("tv_recommendations", jobService, true)
        (jobService.workTaskExecutor as BackgroundTaskExecutor).executeOnTaskThread(cancelWork)
    }
}
