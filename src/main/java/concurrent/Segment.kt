package concurrent

import java.util.concurrent.atomic.AtomicInteger

/**
 * One link of a list of fixed-size slot arrays, as a semaphore's queue of waiters uses: numbered
 * by [id], linked to the segment before it, and counting the pointers that still reach it.
 */
abstract class Segment<S : Segment<S>>(
    @JvmField val id: Long,
    @JvmField var prev: S?,
    pointers: Int,
) {
    @JvmField
    val pointers = AtomicInteger(pointers)

    /** The number of slots in this segment. */
    abstract fun getSegmentSize(): Int
}
