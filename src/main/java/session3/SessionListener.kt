package session3

interface SessionListener<T> {
    fun onSessionChanged(controller: ViewingSessionController)

    /** The session states, as the listener hands them on. */
    fun watchSessionState(): T
}
