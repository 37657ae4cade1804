package playback2

/**
 * Suspends, so it must be called from a coroutine; it yields the license to play with.
 */
interface PlaybackLoader {
    suspend fun getValidLicense(): PlaybackLicense?
}
