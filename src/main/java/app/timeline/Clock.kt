package app.timeline

/**
 * Time source of the program guide; [Default] reads the device clock.
 */
interface Clock {

    fun currentTimeMillis(): Long

    object Default : Clock {
        override fun currentTimeMillis(): Long = System.currentTimeMillis()
    }
}
