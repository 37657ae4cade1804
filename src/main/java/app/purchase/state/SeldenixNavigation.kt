/*
 * Defines the abstract view model contract for the seldenix prompt. Subclasses publish a
 * SeldenixState through stateFlow and emit on router, and callers drive them with reset, hide and
 * setNavigation. SeldenixTexts supplies the strings and spans, SeldenixAction lists what a user
 * can pick, and SeldenixState is either hidden or a fully formatted message.
 */
package app.purchase.state

import android.text.Spanned
import app.ui.BaseViewModel
import kotlinx.coroutines.flow.StateFlow
import navigation3.NavigationMultistream
import kotlinx.coroutines.flow.SharedFlow

/**
 * ViewModelController for displaying seldenix
 */
abstract class SeldenixNavigation : BaseViewModel() {
    /**
     * Declared with a star projection, so collectors receive elements typed as Any? and must check
     * the type themselves.
     */
    abstract val router: SharedFlow<*>
    /**
     * As a StateFlow it always holds a current value, and a new collector gets the latest state
     * first.
     */
    abstract val stateFlow: StateFlow<SeldenixState>

    abstract fun reset()
    abstract fun hide()
    abstract fun setNavigation(navigation: NavigationMultistream, full: Boolean = false)

    interface SeldenixTexts {
        fun formatTitle(text: String): CharSequence
        fun formatSpannedMessage(message: String, highlighted: String, purchaseWill: Boolean): Spanned
        fun formatSpannedLink(msg: String, link: String, linkText: Boolean): Spanned
        fun formatSpannedButton(msg: String, button: String, buttonText: Boolean): Spanned

        val title: String
        val message: String
        val buttonSeldenixText: String
        val buttonPlayLocalText: String
        val continueWatchingText: String
        val spannedBottomMessage: Spanned
        val closeText: String
    }

    sealed class SeldenixAction {
        data class WebLink(val link: String) : SeldenixAction()
        object ContinueAction : SeldenixAction()
        object DismissAction : SeldenixAction()
    }

    /**
     * HiddenState shows nothing. MultistreamMessage holds text that is already formatted, kept as
     * CharSequence so spans from SeldenixTexts survive.
     */
    sealed class SeldenixState {
        object HiddenState : SeldenixState()

        data class MultistreamMessage(
            val title: CharSequence,
            val message: CharSequence,
            val continueWatching: CharSequence,
            val buttonPlayLocal: CharSequence,
            val buttonSeldenix: CharSequence
        ) : SeldenixState()
    }
}
