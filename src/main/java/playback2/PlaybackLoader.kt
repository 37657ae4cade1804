package playback2

/**
 * Suspends, so it must be called from a coroutine; it yields a SettingsState.
 */
interface PlaybackLoader {
    suspend fun load(): SettingsState
}
