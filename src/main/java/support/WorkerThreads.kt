package support

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/** The threads of the app's background executors. */
object WorkerThreads {
    private val count = AtomicInteger()

    /** Makes numbered daemon threads, so an idle executor never keeps the process alive. */
    @JvmField
    val FACTORY = ThreadFactory { runnable ->
        Thread(runnable, "worker-" + count.incrementAndGet()).apply { isDaemon = true }
    }
}
