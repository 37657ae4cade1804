package no.tv2.android.seldenix

import androidx.lifecycle.ViewModel
import app.purchase.state.PaywallViewModel
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import navigation3.NavigationSeldenix

/**
 * The seldenix (poster buy) screen: a landing with the access types to choose from, then a
 * confirm, clips or two-options screen, the purchase with an optional pin, and an activation step.
 * Its screens are the paywall's ([PaywallViewModel.ScreenState]); the effects are its own.
 */
abstract class SeldenixViewModel : ViewModel() {

    /** What the screen shows. */
    abstract val screenState: StateFlow<PaywallViewModel.ScreenState>

    /** Whether a request is running. */
    abstract val events: StateFlow<PaywallViewModel.InteractionState>

    /** Where the screen sends the user next. */
    abstract val navigationEvents: SharedFlow<Effect>

    /**
     * Loads the state of navigation. The flag is the landing's noBrowser: the device opens no web
     * pages, so links are shown rather than opened.
     */
    abstract fun setNavigation(navigation: NavigationSeldenix, noBrowser: Boolean)

    /** The user chose one of the landing's access types. */
    abstract fun userActionClick(accessType: String)

    abstract fun onPurchaseClicked()

    abstract fun onCloseClicked()

    /** The user turned the offer down: tracked like a close, then the screen closes. */
    abstract fun onCancelClicked()

    /** The user followed a link of the screen's texts. */
    abstract fun userLinkClick(link: String)

    abstract fun onHelpClicked()

    abstract fun onLeftOptionClicked()

    abstract fun onRetryClicked()

    abstract fun onActivationClicked()

    sealed class Effect {
        object CloseEffect : Effect()

        /** Ask for the pin before the purchase goes on. */
        object PinCodeEffect : Effect()

        /** Open link; withEffect tells whether the screen closes with it. */
        data class WebLinkEffect(val link: String, val withEffect: Boolean) : Effect()

        /** A link of the texts was followed that opens nothing here. */
        object LinkClickedEffect : Effect()

        /** The purchase goes on at url; redirect is where it comes back. */
        data class WebPurchaseEffect(val url: String, val orderId: String, val redirect: String?) : Effect()

        data class ErrorEffect(val message: String) : Effect()

        /** Purchased, nothing left to activate. */
        object ActivationDone : Effect()

        /** Open the activation page at url. */
        data class ActivationEffect(val url: String) : Effect()
    }
}
