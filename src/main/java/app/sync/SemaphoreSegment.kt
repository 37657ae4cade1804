/*
 * A Segment node of the semaphore's linked segment list, holding an atomic array of slots whose
 * length is SemaphoreConfig.segmentSize.
 */
package app.sync

import concurrent.Segment
import java.util.concurrent.atomic.AtomicReferenceArray

class SemaphoreSegment(id: Long, prev: SemaphoreSegment?, pointers: Int) :
    Segment<SemaphoreSegment>(id, prev, pointers) {
    val slots = AtomicReferenceArray<Any?>(SemaphoreConfig.segmentSize)

    /**
     * Returns the same value that sized slots, so the reported size always matches the array
     * length.
     */
    override fun getSegmentSize(): Int {
        return SemaphoreConfig.segmentSize
    }

    override fun toString(): String {
        val sb = StringBuilder("SemaphoreSegment[")
        sb.append("id=")
        sb.append(id)
        sb.append(", hashCode=")
        sb.append(hashCode())
        sb.append(']')
        return sb.toString()
    }
}
