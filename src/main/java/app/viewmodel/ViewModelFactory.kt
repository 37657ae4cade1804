/*
 * Hands out the app's view models for a given ViewModelStoreOwner. Every getter builds a
 * ViewModelProvider over that owner and the shared AppViewModelFactory, then asks it for one
 * class. Androidx returns the instance already stored in the owner's ViewModelStore for that class
 * and only otherwise has the factory create one and store it. Repeated calls with the same owner
 * therefore return the same object, while different owners get separate instances.
 */
package app.viewmodel

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.account.model.AccountEditViewModel
import app.auth.viewmodel.AuthViewModel
import app.factory.AppViewModelFactory
import app.session4.PlayerController
import app.terms.TermsUpdateController
import auth.api.AuthPresentationApi
import auth.forgotpassword.ForgotPasswordViewModel
import auth.login.AuthRepository
import auth.presentation.AuthPresenter
import media.playback.PlaybackController
import app.parental.viewmodel.ParentalControlViewModel
import viewmodel2.ScreenViewModel

/**
 * The one provider is used for every owner, so it must be able to create all ten requested
 * classes.
 */
class ViewModelFactory(private val provider: AppViewModelFactory) : AuthPresentationApi {

    override fun getAuthRepository(storeOwner: ViewModelStoreOwner): AuthRepository {
        // The default store key is built from the class name, so AuthRepository and AuthViewModel
        // from the same owner are separate entries.
        return ViewModelProvider(storeOwner, provider).get(AuthRepository::class.java)
    }

    override fun getAuthViewModel(storeOwner: ViewModelStoreOwner): AuthViewModel {
        return ViewModelProvider(storeOwner, provider).get(AuthViewModel::class.java)
    }

    override fun getTermsUpdateController(storeOwner: ViewModelStoreOwner): TermsUpdateController {
        return ViewModelProvider(storeOwner, provider).get(TermsUpdateController::class.java)
    }

    override fun getScreenViewModel(storeOwner: ViewModelStoreOwner): ScreenViewModel {
        return ViewModelProvider(storeOwner, provider).get(ScreenViewModel::class.java)
    }

    override fun getForgotPasswordViewModel(storeOwner: ViewModelStoreOwner): ForgotPasswordViewModel {
        return ViewModelProvider(storeOwner, provider).get(ForgotPasswordViewModel::class.java)
    }

    override fun getPlayerController(storeOwner: ViewModelStoreOwner): PlayerController {
        return ViewModelProvider(storeOwner, provider).get(PlayerController::class.java)
    }

    override fun getPlaybackController(storeOwner: ViewModelStoreOwner): PlaybackController {
        return ViewModelProvider(storeOwner, provider).get(PlaybackController::class.java)
    }

    override fun getParentalControlViewModel(storeOwner: ViewModelStoreOwner): ParentalControlViewModel {
        return ViewModelProvider(storeOwner, provider).get(ParentalControlViewModel::class.java)
    }

    override fun getAccountEditViewModel(storeOwner: ViewModelStoreOwner): AccountEditViewModel {
        return ViewModelProvider(storeOwner, provider).get(AccountEditViewModel::class.java)
    }

    override fun getAuthPresenter(storeOwner: ViewModelStoreOwner): AuthPresenter {
        // As in every getter, a new ViewModelProvider object is built per call; only the stored
        // view model is reused.
        return ViewModelProvider(storeOwner, provider).get(AuthPresenter::class.java)
    }
}
