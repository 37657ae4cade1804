package app.auth.ui

/**
 * The phone verification screen's name for the sign-in activity's navigation view model, the one
 * view model the auth component's callback map creates (AppComponent.createCallbackMap).
 */
typealias ProfilesRemoteUseCase = NavEventViewModel
