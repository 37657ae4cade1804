package app.presentation

import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import jg.a0_2
import jg.b_2
import jg.c_2
import jg.h0_2
import jg.w_2
import jg.x_2
import jg.z_2
import xf.i_2
import xf.m_2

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
    private val flusher: i_2<Unit>,
    private val scheduler: m_2,
    private val count: Int,
    private val bufferWindow: Long,
    private val bufferWindowUnit: TimeUnit = TimeUnit.MILLISECONDS
) {

    /**
     * The item stream is split at each flusher signal, each timer tick or each full count,
     * whichever comes first.
     */
    fun createBufferedStream(emittingSubject: ug.b_2<T>) = run {
        // Shared copy of the emitted items, used to count them
        val reference = AtomicReference<Any>()
        val published = w_2(w_2.c_2(reference), emittingSubject, reference)
        val shared = z_2(x_2(published.a))
        // bufferWindow is passed for both timing arguments, in bufferWindowUnit, on the given
        // scheduler.
        val flush = i_2.k(bufferWindow, bufferWindow, bufferWindowUnit, scheduler)
        // Emits once count + 1 items have arrived
        val bufferSize = count + 1
        dg.b_2.c(bufferSize, "count")
        dg.b_2.c(bufferSize, "skip")
        val sizeReached = b_2(shared, bufferSize, bufferSize, pg.b_2.asCallable<T>())
        // Any of the flusher, the interval or the size buffer marks the end of a buffer
        val merged = i_2.j(flusher, flush, sizeReached).i(dg.a_2.a, 3)
        val boundary = a0_2(h0_2(merged))
        // The same subject feeds both the counted copy and the buffered output.
        c_2(emittingSubject, boundary, pg.b_2.asCallable<T>())
    }
}
