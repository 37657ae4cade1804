package no.tv2.android.seldenix

import android.text.Spanned
import app.ui.BaseViewModel
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import navigation3.NavigationMultistream

/**
 * The multistream prompt: shown when a stream can't play alongside the others, it tells whether
 * the product includes more screens and offers to buy or change it.
 */
abstract class MultistreamViewModel : BaseViewModel() {

    /** What the prompt shows. */
    abstract val stateFlow: StateFlow<MultistreamState>

    /** Where the prompt sends the user next. */
    abstract val router: SharedFlow<SeldenixAction>

    /** Loads the multistream state of navigation; hasAddOn tells whether the user already has the add-on. */
    abstract fun setNavigation(navigation: NavigationMultistream, hasAddOn: Boolean = false)

    /** The user chose to buy or upgrade. */
    abstract fun hide()

    /** The user chose to play here, ending the other streams. */
    abstract fun reset()

    sealed class MultistreamState {
        object HiddenState : MultistreamState()

        /** An empty text hides its view. */
        data class MultistreamMessage(
            val title: CharSequence,
            val message: CharSequence,
            val continueWatching: String,
            val buttonPlayLocal: String,
            val buttonSeldenix: String,
        ) : MultistreamState()
    }

    sealed class SeldenixAction {
        /** Close the prompt and keep playing. */
        object ContinueAction : SeldenixAction()

        /** Close the prompt, accepting to play here. */
        object DismissAction : SeldenixAction()

        /** Open link, where the product can be upgraded. */
        data class WebLink(val link: String) : SeldenixAction()
    }

    /** The texts of the prompt. */
    interface SeldenixTexts {
        val closeText: String
        val title: String
        val buttonSeldenixText: String
        val buttonPlayLocalText: String
        val message: String
        val continueWatchingText: String

        fun changeProductText(productName: String, addOnName: String, purchaseAvailable: Boolean): Spanned

        fun changeProductPriceText(productName: String, price: String, purchaseAvailable: Boolean): Spanned

        fun buyAddOnText(addOnName: String, price: String, purchaseAvailable: Boolean): Spanned

        fun upgradeLinkText(): Spanned

        fun titleForAsset(assetTitle: String): CharSequence
    }
}
