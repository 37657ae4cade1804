package app.callbacks

/**
 * Coroutine body for the top bar account click: launches the user's account page.
 */
class UserTopbarAccountClickAction(
    private val owner: MainViewModel
) {

    suspend fun run() {
        // Suspends until launchMyAccount returns; with no config, nothing opens.
        owner.launchMyAccountUseCase.launchMyAccount()
    }
}
