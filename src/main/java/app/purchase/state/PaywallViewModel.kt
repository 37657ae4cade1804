/*
 * Declares the contract between a paywall screen and its UI. Implementations expose three streams
 * (events carrying Effect values, interactions, and screenState) and receive user actions through
 * the on-prefixed callbacks. The nested classes hold the content each ScreenState renders.
 */
package app.purchase.state

import app.ui.BaseViewModel
import kotlinx.coroutines.flow.StateFlow
import navigation3.NavigationSeldenix
import kotlinx.coroutines.flow.SharedFlow
import app.flow.t0_2

abstract class PaywallViewModel : BaseViewModel() {

  /**
   * Carries Effect values, which ask the UI to perform an action such as closing or opening a
   * link, unlike screenState, which holds content to draw.
   */
  abstract val events: t0_2<Effect>

  abstract val interactions: SharedFlow<*>

  /**
   * As a StateFlow it always holds a current value, so the UI can read the latest ScreenState at
   * any time.
   */
  abstract val screenState: StateFlow<ScreenState>

  abstract fun setNavigation(navigation: NavigationSeldenix, replace: Boolean = false)

  abstract fun onNumberChanged(number: String)

  abstract fun onBackPressed()

  abstract fun onPurchaseClicked()

  abstract fun onRestoreClicked()

  abstract fun onLinkClicked(link: String)

  abstract fun onCloseClicked()

  abstract fun onActivateClicked()

  abstract fun onRetryClicked()

  data class Card(
    val type: String,
    val number: String,
    val expiration: CharSequence
  )

  /**
   * Nothing here checks used against total, so any bound between them must hold wherever a Clips
   * is built.
   */
  data class Clips(
    val title: String,
    val subtitle: String,
    val used: Int,
    val total: Int
  )

  data class ActionButton(
    val accessType: String,
    val text: String,
  )

  enum class ButtonIcon {
    CLIP, EXTERNAL, NONE
  }

  /**
   * The defaults give a button with empty text and no icon.
   */
  data class ButtonState(
    val text: String = "", val icon: ButtonIcon = ButtonIcon.NONE,
  )

  data class InteractionState(
    val loading: Boolean = false
  )

  sealed class Effect {
    object Done : Effect()

    data class Error(val message: String) : Effect()

    object Close : Effect()

    object Retry : Effect()

    object Dismiss : Effect()

    data class WebActivation(
      val link: String,
    ): Effect()

    /**
     * redirect is nullable, so a web purchase may carry no redirect target.
     */
    data class WebPurchase(
      val link: String,
      val orderId: String,
      val redirect: String?
    ) : Effect()

    data class WebLink(val link: String, val internal: Boolean) : Effect()
  }

  sealed class ScreenState {

    object IdleState : ScreenState()

    /**
     * Every MessageState variant shares message, button and bottomMessage, so the UI can draw that
     * common part without knowing the variant.
     */
    sealed class MessageState : ScreenState() {

      abstract val message: CharSequence

      abstract val button: ButtonState

      abstract val bottomMessage: CharSequence

      data class Landing(
        override val message: CharSequence,
        override val button: ButtonState,
        override val bottomMessage: CharSequence,
        val actionButtons: List<ActionButton>
      ) : MessageState()

      data class Default(
        override val message: CharSequence,
        override val button: ButtonState,
        override val bottomMessage: CharSequence,
        val seldenixLink: String
      ) : MessageState()

      data class PurchaseWithClip(
        override val message: CharSequence,
        override val button: ButtonState,
        override val bottomMessage: CharSequence,
        val clips: Clips,
      ) : MessageState()

      /**
       * card is nullable, so a confirmation can be shown without card details.
       */
      data class PurchaseConfirm(
        override val message: CharSequence,
        override val button: ButtonState,
        override val bottomMessage: CharSequence,
        val bottomTerms: CharSequence,
        val card: Card?,
      ) : MessageState()

      /**
       * Only button is required, because message and bottomMessage default to empty text.
       */
      data class Activation(
        override val message: CharSequence = "",
        override val button: ButtonState,
        override val bottomMessage: CharSequence = "",
      ) : MessageState()

    }

    /**
     * This layout is not a MessageState, so code that handles MessageState in general does not
     * cover it.
     */
    data class PurchaseWithTwoOptions(
      val heading: CharSequence,
      val labelLeft: String,
      val labelRight: String,
      val headingLeft: CharSequence,
      val headingRight: CharSequence,
      val messageLeft: CharSequence,
      val messageRight: CharSequence,
      val ctaLeft: String,
      val ctaRight: String,
      val ctaHelp: String,
    ) : ScreenState()
  }

}
