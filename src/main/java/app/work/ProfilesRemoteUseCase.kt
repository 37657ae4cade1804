package app.work

/**
 * Told when scheduled work can't go on because of a failed precondition.
 */
interface ProfilesRemoteUseCase {
    fun onFailure(exception: IllegalStateException)
}
