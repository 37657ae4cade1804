package startup

/**
 * What the app was started to do, handed to the login screen's view model when it starts
 * (AuthPresenter.initialize); null when the login screen was opened on its own.
 */
interface StartupCommand
