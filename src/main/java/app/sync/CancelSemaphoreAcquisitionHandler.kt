package app.sync

internal class CancelSemaphoreAcquisitionHandler(
        @JvmField val semaphore: SemaphoreSegment,
        @JvmField val index: Int
) : rh.i_2() {
    // Marks the slot as cancelled and removes the segment once every slot in it has been cleaned.
    override fun a(cause: Throwable?) {
        // Mark the slot before counting it, so a segment whose count reaches full already has
        // every slot marked when it is removed.
        semaphore.slots.set(index, SemaphoreSlots.CANCELLED)
        // Removal happens only when every SEGMENT_SIZE slot has been counted and this segment is
        // not the last one.
        if (wh.t_2.d.incrementAndGet(semaphore) == SemaphoreSlots.SEGMENT_SIZE && !semaphore.isLast()) {
            semaphore.remove()
        }
    }

    override fun invoke(cause: Throwable?) = a(cause)

    override fun toString() = "CancelSemaphoreAcquisitionHandler[$semaphore, $index]"
}
