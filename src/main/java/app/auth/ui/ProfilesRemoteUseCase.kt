package app.auth.ui

import androidx.lifecycle.ViewModel

/**
 * Activity-scoped view model the phone verification screen creates on attach, so it lives as
 * long as the sign-in activity; it holds no state of its own.
 */
class ProfilesRemoteUseCase : ViewModel()
