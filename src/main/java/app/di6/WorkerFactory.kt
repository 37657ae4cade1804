/*
 * Declares how to create one ListenableWorker from a context and WorkManager parameters.
 */
package app.di6

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

interface WorkerFactory {
    fun create(context: Context, workerParameters: WorkerParameters): ListenableWorker
}
