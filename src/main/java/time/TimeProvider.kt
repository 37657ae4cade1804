package time

/**
 * The clock handed to list analytics helpers; the wall clock.
 */
class TimeProvider {
    fun currentTimeMillis(): Long = System.currentTimeMillis()
}
