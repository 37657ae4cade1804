package eventlog

/**
 * An event the store gave up on before it was sent.
 */
class DroppedEvent private constructor() {

    /**
     * Why the event was dropped: it waited too long, or every send attempt failed.
     */
    enum class Reason {
        MESSAGE_TOO_OLD,
        MAX_RETRIES_REACHED,
    }
}
