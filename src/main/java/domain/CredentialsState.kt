package domain

/**
 * The saved-credentials sign-in overlay of the main screen: hidden, offering the saved
 * credentials, or signing in with them.
 */
sealed class CredentialsState {
    object Hidden : CredentialsState()

    object Prompt : CredentialsState()

    object Loading : CredentialsState()
}
