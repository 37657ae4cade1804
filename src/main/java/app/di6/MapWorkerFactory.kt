/*
 * Picks a worker factory from a class-keyed map for WorkManager. The requested class name is
 * loaded, and the first entry whose key class is assignable to it is chosen. That entry's value,
 * resolved with get(), then creates the worker.
 */
package app.di6

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import vg.a_2

class MapWorkerFactory(
    private val workerFactories: Map<Class<out ListenableWorker>, a_2<app.di6.WorkerFactory>>
) : WorkerFactory() {

    override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters): ListenableWorker? {
        // An unloadable class name is caught here and, like finding no matching key, makes
        // createWorker return null.
        val factoryProvider = runCatching {
            workerFactories.entries.find { Class.forName(workerClassName).isAssignableFrom(it.key) }
        }.getOrNull()?.value

        return factoryProvider?.get()?.create(appContext, workerParameters)
    }
}
