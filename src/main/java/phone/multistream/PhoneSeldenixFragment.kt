/*
 * Runs a purchase dialog that fills its own members in onAttach, draws three view model flows and
 * reports the outcome on dismissal. onAttach sets navigation, analytics, the result emitter and a
 * view model factory over the seldenix graph, and onCreate then gives the view model its
 * navigation. Views are found in onCreateView, wired in onViewCreated and dropped in
 * onDestroyView. Screen states redraw the content, interaction states toggle loading, and effects
 * navigate, set the purchased flag or close the dialog.
 */
package phone.multistream

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Spanned
import android.text.TextUtils
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import app.config5.PlaybackControllerProvider
import app.controllers.DefaultNavigationResultValue as DefaultNavigationResult
import app.controllers.NavigationResultEmitter
import app.di6.AppViewModelFactory
import app.fragment.BaseScreenFragment
import app.purchase.state.PaywallViewModel.InteractionState
import app.purchase.state.PaywallViewModel.ScreenState
import core.CoreApplication
import di.ProviderUtils
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import lifecycle.launchOnViewLifecycle
import navigation3.NavigationDefault
import navigation3.NavigationSeldenix
import navigation3.NavigationWebView
import no.amedia.direktesport.R
import no.tv2.android.seldenix.SeldenixViewModel
import no.tv2.android.seldenix.SeldenixViewModel.Effect
import no.tv2.android.ui.customview.Tv2Button
import seldenix.di.seldenixComponent
import ui.fragment.requireNavigation
import unnamed.LocaleProvider

/**
 * The phone seldenix (poster buy) dialog: shows the screens of [SeldenixViewModel] (the landing with
 * its access types, confirm, clips, two options, activation) and follows its effects. On dismissal
 * it reports under [NavigationDefault] whether the purchase went through.
 */
class PhoneSeldenixFragment : BaseScreenFragment() {

    /**
     * Set in onAttach and read in onDismiss, so it must be filled before the dialog can close.
     */
    lateinit var navigationResultController: NavigationResultEmitter

    /**
     * Its Lazy hands back the instance from the seldenix graph's getSettings(), so the view model
     * is the one that graph supplies.
     */
    lateinit var viewModelFactory: AppViewModelFactory<SeldenixViewModel>

    /** Read lazily, so the factory set in onAttach is there before the first access. */
    val viewModel: SeldenixViewModel by viewModels { viewModelFactory }

    /** Set only when the purchase is done, before dismissing, since onDismiss reports it. */
    private var purchased = false

    /**
     * Each view field holds a view only between onCreateView and onDestroyView; outside that span
     * it is null, and the safe calls in the drawing methods do nothing.
     */
    private var message: TextView? = null
    private var clips: TextView? = null
    private var actions: LinearLayout? = null
    private var buttonPurchase: Tv2Button? = null
    private var buttonOption: Tv2Button? = null
    private var buttonHelp: Tv2Button? = null
    private var buttonCancel: Tv2Button? = null
    private var bottom: TextView? = null
    private var bottomTerms: TextView? = null
    private var loading: ProgressBar? = null

    override fun onAttach(context: Context) {
        // The members are filled before super.onAttach, as the other seldenix screens do.
        val application = requireActivity().application as CoreApplication
        val appDependencies = application.appDependencies
        navigationController = LocaleProvider.navigationController(appDependencies)
        analyticsController = appDependencies.getAnalyticsController()
        navigationResultController = PlaybackControllerProvider.resolvePlaybackController(appDependencies.getAnalyticsTracker())
        val seldenixDependencies = seldenixComponent(application)
        // Wrapping getSettings() in a Lazy defers the graph lookup until the viewModels delegate
        // first needs the view model.
        viewModelFactory = AppViewModelFactory(ProviderUtils.lazy { seldenixDependencies.getSettings() })
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDialogTheme(R.style.AppDialogTheme_NoTitle)
        // A phone opens web pages, so links are followed rather than shown.
        viewModel.setNavigation(requireNavigation<NavigationSeldenix>(this), false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_seldenix, container, false)
        message = root.findViewById(R.id.seldenix_message)
        clips = root.findViewById(R.id.seldenix_clips)
        actions = root.findViewById(R.id.seldenix_actions)
        buttonPurchase = root.findViewById(R.id.seldenix_button_purchase)
        buttonOption = root.findViewById(R.id.seldenix_button_option)
        buttonHelp = root.findViewById(R.id.seldenix_button_help)
        buttonCancel = root.findViewById(R.id.seldenix_button_cancel)
        bottom = root.findViewById(R.id.seldenix_bottom)
        bottomTerms = root.findViewById(R.id.seldenix_bottom_terms)
        loading = root.findViewById(R.id.seldenix_loading)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The !! calls require these ids in the layout. Purchase, cancel and help get fixed
        // listeners here, while the option button's listener is set per state in showState.
        buttonPurchase!!.setOnClickListener { viewModel.onPurchaseClicked() }
        buttonCancel!!.setOnClickListener { viewModel.onCancelClicked() }
        buttonHelp!!.setOnClickListener { viewModel.onHelpClicked() }

        // Each launchIn starts its own coroutine in this scope, so the three flows are collected
        // side by side and one cannot hold up the others.
        launchOnViewLifecycle {
            viewModel.screenState.onEach { showState(it) }.launchIn(this)
            viewModel.events.onEach { showInteraction(it) }.launchIn(this)
            viewModel.navigationEvents.onEach { onEffect(it) }.launchIn(this)
        }
    }

    override fun onDestroyView() {
        // Dropping every view reference lets the fragment outlive its view without keeping the old
        // hierarchy; a state drawn after this reaches null fields and changes nothing.
        super.onDestroyView()
        message = null
        clips = null
        actions = null
        buttonPurchase = null
        buttonOption = null
        buttonHelp = null
        buttonCancel = null
        bottom = null
        bottomTerms = null
        loading = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Every dismissal reports; only a finished purchase reports success.
        navigationResultController.emitResult(NavigationDefault, DefaultNavigationResult(purchased))
    }

    override fun onResume() {
        super.onResume()
        activity?.let { analyticsController.logScreenView(it, "Seldenix") }
    }

    private fun showState(state: ScreenState) {
        // Each state starts from a reset: generated buttons are removed and the clips, option,
        // help and terms views are hidden. The message, bottom text and purchase button are not
        // reset, so IdleState leaves them as they were.
        actions?.removeAllViews()
        clips?.isVisible = false
        buttonOption?.isVisible = false
        buttonHelp?.isVisible = false
        bottomTerms?.isVisible = false
        when (state) {
            is ScreenState.IdleState -> Unit
            is ScreenState.MessageState -> {
                message?.text = state.message
                bottom?.text = state.bottomMessage
                buttonPurchase?.text = state.button.text
                // The purchase button shows only when its text is non-empty; Activation hides it
                // again below.
                buttonPurchase?.isVisible = state.button.text.isNotEmpty()
                when (state) {
                    is ScreenState.MessageState.Landing -> {
                        // One button per access type; the choice goes back with its access type.
                        state.actionButtons.forEach { action ->
                            val button = Tv2Button(requireContext())
                            button.text = action.text
                            button.setOnClickListener { viewModel.userActionClick(action.accessType) }
                            // Buttons are rebuilt on each Landing state, and the reset above
                            // removes the old ones: two Landing states in a row with three access
                            // types leave three buttons, not six.
                            actions?.addView(button)
                        }
                    }
                    is ScreenState.MessageState.PurchaseWithClip -> {
                        clips?.text = state.clips.title + "\n" + state.clips.subtitle
                        clips?.isVisible = true
                    }
                    is ScreenState.MessageState.PurchaseConfirm -> {
                        val terms = state.bottomTerms
                        bottomTerms?.text = terms
                        bottomTerms?.isVisible = terms.isNotEmpty()
                        // The terms only react when they hold a link; the first link is followed.
                        val link = (terms as? Spanned)?.getSpans(0, terms.length, URLSpan::class.java)?.firstOrNull()
                        // With no link a null listener is set, clearing one left by an earlier
                        // PurchaseConfirm state. With links, a tap anywhere on the terms follows
                        // only the first.
                        bottomTerms?.setOnClickListener(link?.let { span -> View.OnClickListener { viewModel.userLinkClick(span.url) } })
                    }
                    is ScreenState.MessageState.Activation -> {
                        // The activation button takes the place of the purchase button.
                        buttonPurchase?.isVisible = false
                        buttonOption?.text = state.button.text
                        buttonOption?.isVisible = true
                        // The option button is reused by Activation and by the two-option state,
                        // so its listener is replaced each time it is shown.
                        buttonOption?.setOnClickListener { viewModel.onActivationClicked() }
                    }
                    is ScreenState.MessageState.Default -> Unit
                }
            }
            is ScreenState.PurchaseWithTwoOptions -> {
                message?.text = state.heading
                // Both options go into one text block: the left option's label, heading and
                // message on separate lines, a blank line, then the right option's three parts.
                bottom?.text = TextUtils.concat(state.labelLeft, "\n", state.headingLeft, "\n", state.messageLeft, "\n\n",
                    state.labelRight, "\n", state.headingRight, "\n", state.messageRight)
                // The right option goes on with the purchase; the left one and help open their pages.
                buttonPurchase?.text = state.ctaRight
                buttonPurchase?.isVisible = true
                buttonOption?.text = state.ctaLeft
                buttonOption?.isVisible = true
                buttonOption?.setOnClickListener { viewModel.onLeftOptionClicked() }
                buttonHelp?.text = state.ctaHelp
                // Help keeps the listener set in onViewCreated and shows only when its label is
                // non-empty.
                buttonHelp?.isVisible = state.ctaHelp.isNotEmpty()
            }
        }
    }

    private fun showInteraction(state: InteractionState) {
        // Loading disables the purchase and option buttons only; cancel and help stay enabled.
        loading?.isVisible = state.loading
        buttonPurchase?.isEnabled = !state.loading
        buttonOption?.isEnabled = !state.loading
    }

    private fun onEffect(effect: Effect) {
        when (effect) {
            is Effect.CloseEffect -> dismissAllowingStateLoss()
            is Effect.PinCodeEffect -> navigationController.showParentalControl()
            is Effect.WebLinkEffect -> {
                navigationController.navigateToSection(NavigationWebView(effect.link))
                // The dialog closes after a web link only when withEffect is set; otherwise it
                // stays open.
                if (effect.withEffect) dismissAllowingStateLoss()
            }
            is Effect.LinkClickedEffect -> Unit
            is Effect.WebPurchaseEffect -> {
                // The dialog is neither closed nor marked purchased here, so a later close reports
                // no purchase unless an activation effect sets the flag first.
                navigationController.navigateToSection(NavigationWebView(effect.url, true, purchaseRedirectUrl = effect.redirect))
            }
            is Effect.ErrorEffect -> message?.text = effect.message
            is Effect.ActivationDone -> {
                // Only the two activation effects set purchased; closes through CloseEffect or a
                // web link report false.
                purchased = true
                dismissAllowingStateLoss()
            }
            is Effect.ActivationEffect -> {
                // The purchase is done; the activation page finishes it.
                purchased = true
                navigationController.navigateToSection(NavigationWebView(effect.url, true))
                dismissAllowingStateLoss()
            }
        }
    }

    companion object
}
