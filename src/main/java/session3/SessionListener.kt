package session3

fun interface SessionListener<T> {
    fun onSessionChanged(controller: ViewingSessionController?)
}
