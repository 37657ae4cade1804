package auth.flow

/**
 * A screen of the auth flow: the title and the message icon its host shows for it, and the state
 * it drops when the flow moves on.
 */
interface AuthScreen {
    val title: Int

    val message: Int

    fun clearState()

    val isLoading: Boolean

    val isEnabled: Boolean
}
