package app.presentation

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.subjects.Subject
import java.util.concurrent.TimeUnit

/**
 * Buffers items in a stream, flushes when items reach the desired buffer size and flushes when the buffer time is up. Whichever comes first.
 *
 * @param flusher A flusher operating on an item stream. This will send a Unit to indicate a flush. This is a simple way to notify
 * to flush data without encoding the entire request in the flusher.
 * @param scheduler Scheduler that the flush interval runs on.
 * @param count Maximum number of items to buffer before flushing.
 * @param bufferWindow The time interval to flush at.
 * @param bufferWindowUnit The unit for the time interval (default=TimeUnit.MILLISECONDS).
 */
class BufferedFlusher<T>(
    private val flusher: Observable<Unit>,
    private val scheduler: Scheduler,
    private val count: Int,
    private val bufferWindow: Long,
    private val bufferWindowUnit: TimeUnit = TimeUnit.MILLISECONDS
) {

    /**
     * The item stream is split at each flusher signal, each timer tick or each full count,
     * whichever comes first.
     */
    fun createBufferedStream(emittingSubject: Subject<T>): Observable<List<T>> = run {
        // Shared copy of the emitted items, used to count them
        val shared = emittingSubject.share()
        // bufferWindow is passed for both timing arguments, in bufferWindowUnit, on the given
        // scheduler.
        val flush = Observable.interval(bufferWindow, bufferWindow, bufferWindowUnit, scheduler)
        // Emits once count items have arrived
        val bufferSize = count
        val sizeReached = shared.buffer(bufferSize, bufferSize)
        // Any of the flusher, the interval or the size buffer marks the end of a buffer
        val boundary = Observable.merge<Any>(flusher, flush, sizeReached).share()
        // The same subject feeds both the counted copy and the buffered output.
        emittingSubject.buffer(boundary)
    }
}
