/*
 * Exposes each auth presentation object through a getter that takes a ViewModelStoreOwner.
 * AuthApiModule builds the instance over its keyed providers and registers it, and
 * PasswordEditFragment reads its AuthViewModel through it.
 */
package auth.api

import androidx.lifecycle.ViewModelStoreOwner
import app.account.model.AccountEditViewModel
import app.libraries.BaseView
import app.session4.PlayerController
import app.terms.TermsUpdateController
import viewmodel2.ScreenViewModel
import app.auth.viewmodel.AuthViewModel
import auth.forgotpassword.ForgotPasswordViewModel
import auth.login.AuthRepository
import auth.presentation.AuthPresenter
import media.playback.PlaybackController
import app.parental.viewmodel.ParentalControlViewModel

/**
 * The ten getters match ten of the eleven classes keyed in AuthApiModule; AppBaseComponent has a
 * provider there but no getter here.
 */
interface AuthPresentationApi : BaseView {
    fun getAuthRepository(owner: ViewModelStoreOwner): AuthRepository
    fun getAuthViewModel(owner: ViewModelStoreOwner): AuthViewModel
    fun getTermsUpdateController(owner: ViewModelStoreOwner): TermsUpdateController
    fun getScreenViewModel(owner: ViewModelStoreOwner): ScreenViewModel
    fun getForgotPasswordViewModel(owner: ViewModelStoreOwner): ForgotPasswordViewModel
    fun getPlayerController(owner: ViewModelStoreOwner): PlayerController
    fun getPlaybackController(owner: ViewModelStoreOwner): PlaybackController
    fun getParentalControlViewModel(owner: ViewModelStoreOwner): ParentalControlViewModel
    fun getAccountEditViewModel(owner: ViewModelStoreOwner): AccountEditViewModel
    fun getAuthPresenter(owner: ViewModelStoreOwner): AuthPresenter
}
