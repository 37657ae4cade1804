package seeking

/**
 * The direction of a seek from the remote: SEEK_* step by the seek threshold of the content
 * (the triggers), SKIP_* are the skip keys.
 */
enum class SeekAction {
    SEEK_BACKWARD,
    SEEK_FORWARD,
    SKIP_BACKWARD,
    SKIP_FORWARD,
}
