/*
 * Shows a TV purchase dialog whose content is driven by a SeldenixViewModel: navigation arguments
 * go in during onCreate, and every screen state that comes back is drawn into one inflated layout.
 * That layout can show a purchase confirmation, a clip count, landing action buttons, an
 * activation panel or a two-option choice. A terms controller's flow can lay an HTML terms panel
 * over the dialog, and a user-profile flow keeps the birth date that decides which button gets
 * default focus. Navigation effects open web QR screens or parental control and usually dismiss;
 * every dismissal emits a result carrying shouldRefresh. The bindings are nulled in onDestroyView,
 * so late updates go through null-safe calls and are dropped.
 */
package app.injection.player

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.c1_2
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import core.CoreApplication
import databinding.LayoutActivationBinding
import databinding.TvFragmentUpsaleBinding
import databinding.TvUpsaleItemClipBinding
import databinding.TvUpsaleTwoOptionsBinding
import navigation3.NavigationSeldenix as UpsaleArgs
import navigation3.NavigationDefault as UpsaleResultKey
import navigation3.NavigationWebQr as WebDestination
import app.di6.AppViewModelFactory
import app.fragment.BaseScreenFragment as BaseDialogFragment
import lifecycle.launchOnViewLifecycle
import app.extensions.getNavigationArguments
import java.time.LocalDate
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.controllers.NavigationResultEmitter as NavigationResultController
import app.controllers.DefaultNavigationResultValue as SeldenixResult
import no.amedia.direktesport.R
import no.tv2.android.lib.commontoolkit.extensions.dpToPx
import no.tv2.android.ui.tv.customview.TvButton
import auth.api.AuthPresentationApi as PresentationApi
import app.factories.SessionProfileRepository as UserProfileStateUseCase
import app.context2.NoUnderlineSpan as TermsLinkSpan
import app.terms.TermsUpdateMetadata as TermsRequest
import app.terms.TermsUpdateController as TermsViewModel
import viewstate.TermsContent
import viewstate.TermsViewState
import app.presentation.UiHelpers
import seldenix.di.seldenixComponent as seldenixDependencies
import no.tv2.android.seldenix.SeldenixViewModel
import app.purchase.state.PaywallViewModel.ButtonIcon
import app.purchase.state.PaywallViewModel.ButtonState as ConfirmButton
import app.purchase.state.PaywallViewModel.InteractionState
import no.tv2.android.seldenix.SeldenixViewModel.Effect as NavigationEvent
import app.purchase.state.PaywallViewModel.ScreenState as SeldenixState
import app.content5.UserProfileState
import viewext.dimenPx

/**
 * The lateinit fields below are filled by the injector in onAttach before super.onAttach runs, so
 * no member may read them earlier.
 */
class TvSeldenixFragment : BaseDialogFragment() {

    /**
     * Read once in onCreate to obtain the terms controller.
     */
    lateinit var presentationApi: PresentationApi

    /**
     * Its profile flow supplies birthDate whenever the user is logged in.
     */
    lateinit var userProfileStateUseCase: UserProfileStateUseCase

    /**
     * Receives the refresh result each time the dialog is dismissed.
     */
    lateinit var navigationResultController: NavigationResultController

    /**
     * Supplies the analytics logger used in onResume and the device flag read by
     * focusDefaultButton.
     */
    lateinit var uiHelpers: UiHelpers

    lateinit var viewModelFactory: AppViewModelFactory<SeldenixViewModel>

    /**
     * The delegate resolves lazily on first access, which is in onCreate, after injection has set
     * viewModelFactory.
     */
    private val viewModel: SeldenixViewModel by viewModels { viewModelFactory }

    /**
     * Assigned in onCreate; the accept-terms click listener and observeViewState both rely on it
     * being set by then.
     */
    lateinit var termsViewModel: TermsViewModel

    /**
     * Null outside the view lifecycle; callers use binding?.run so flow emissions that arrive
     * without a view do nothing.
     */
    private var binding: TvFragmentUpsaleBinding? = null

    /**
     * Also acts as a once-only flag: the two-options layout is inflated and filled only while this
     * is still null.
     */
    private var alternativeBinding: TvUpsaleTwoOptionsBinding? = null

    /**
     * Becomes true only on ActivationDone and is reported in the result emitted from onDismiss.
     */
    private var shouldRefresh = false

    /**
     * Null when the profile is not Logged or has no date of birth; focusDefaultButton treats null
     * like an older user.
     */
    private var birthDate: LocalDate? = null

    /**
     * Shared by all landing action buttons; each button's tag holds its access type, set in the
     * Landing branch and cast back to String here.
     */
    private val tagClickListener: (View) -> Unit = { view ->
        viewModel.userActionClick(view.tag as String)
    }

    /**
     * 8 dp converted to pixels on first use; it is the start margin between clip items.
     */
    private val clipSpacing by lazy(LazyThreadSafetyMode.NONE) { 8.dpToPx() }

    override fun onAttach(context: Context) {
        val application = (requireActivity().application as CoreApplication)
        val coreComponent = application.appDependencies
        val application2 = (requireActivity().application as CoreApplication)
        val p = seldenixDependencies(application2)
        // Injection has to come before super.onAttach so that the lateinit fields and the view
        // model factory are ready for onCreate.
        PlayerFragmentInjector(c1_2(), coreComponent, p, this).injectMembers(this)

        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDialogTheme(R.style.TvThemeDialog)

        val args = getNavigationArguments<UpsaleArgs>()
        // The arguments of the navigation that opened this dialog are handed to the view model,
        // which turns them into the screen states observed later.
        viewModel.setNavigation(args, true)

        termsViewModel = presentationApi.getTermsUpdateController(this)
        // A terms request is shown and onAccept is then called on the same controller right away.
        termsViewModel.showTerms(TermsRequest()).also { termsViewModel.onAccept() }

        lifecycleScope.launchWhenCreated {
            // Each terms view state goes to observeViewState; launchIn uses this coroutine, so
            // collection is tied to the fragment's lifecycleScope.
            termsViewModel.termsFlow.onEach { observeViewState(it) }.launchIn(this)
        }
        lifecycleScope.launchWhenCreated {
            // Any state other than Logged sets birthDate back to null.
            userProfileStateUseCase.userProfileFlow().onEach { state ->
                birthDate = (state as? UserProfileState.Logged)?.userInfo?.dateOfBirth
            }.launchIn(this)
        }
    }

    /**
     * Click listeners are wired at inflation, and the binding is kept so that the state observers
     * can reach the views.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TvFragmentUpsaleBinding.inflate(inflater, container, false).apply {
            buttonConfirm.setOnClickListener { viewModel.onPurchaseClicked() }
            buttonCancel.setOnClickListener { viewModel.onCancelClicked() }
            buttonAcceptTerms.setOnClickListener {
                // Dismissing through the controller and hiding the panel restores the message text
                // and the confirm and cancel buttons.
                termsViewModel.onDismiss()
                setTermsVisibility(this, false)
            }
        }.also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // All three flows are collected for the view's lifetime, so no emission is rendered after
        // the view is destroyed.
        launchOnViewLifecycle {
            viewModel.screenState.onEach { observeSeldenixState(it) }.launchIn(this)
            viewModel.navigationEvents.onEach { observeNavigationEvent(it) }.launchIn(this)
            viewModel.events.onEach { observeInteractionState(it) }.launchIn(this)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        alternativeBinding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, including back presses; the result is false unless an
        // ActivationDone effect came first.
        navigationResultController.emitResult(UpsaleResultKey, SeldenixResult(shouldRefresh))
    }

    override fun onResume() {
        super.onResume()
        // No screen view is logged while the fragment has no activity.
        activity?.let { activity ->
            uiHelpers.analyticsController.logScreenView(activity, "Seldenix")
        }
    }

    private fun observeViewState(viewState: TermsViewState) {
        val content = viewState.content
        // Only loaded content changes the views; other terms states leave the screen as it is.
        if (content is TermsContent.Loaded) {
            binding?.run {
                buttonAcceptTerms.isEnabled = true
                hideLoading()
                layoutTerms.bringToFront()

                setTermsVisibility(this, true)
                // The HTML is parsed in legacy mode, and each URLSpan gets a TermsLinkSpan over
                // the same range with flags 0; the URLSpans stay in place.
                val text = Html.fromHtml(content.html, Html.FROM_HTML_MODE_LEGACY) as Spannable
                text.getSpans(0, text.length, URLSpan::class.java).forEach { urlSpan ->
                    text.setSpan(TermsLinkSpan(), text.getSpanStart(urlSpan), text.getSpanEnd(urlSpan), 0)
                }
                termsTextview.text = text

                // This comes after setTermsVisibility, which focuses the confirm button, so the
                // accept button ends up with focus.
                buttonAcceptTerms.requestFocus()
            }
        }
    }

    private fun observeSeldenixState(state: SeldenixState) {
        if (state is SeldenixState.MessageState) {
            binding?.run {
                // Every MessageState hides the two-options layout; the message and bottom texts
                // are shown only when non-empty.
                layoutTwoOptions.isVisible = false
                textMessage.text = state.message
                textMessage.isVisible = state.message.isNotEmpty()
                textBottom.text = state.bottomMessage
                textBottom.isVisible = state.bottomMessage.isNotEmpty()
                when (state) {
                    is SeldenixState.MessageState.PurchaseConfirm -> {
                        val terms = state.bottomTerms
                        if (terms.isNotEmpty()) {
                            textBottomTerms.text = terms
                            textBottomTerms.isVisible = true
                            // A terms value that is not Spannable gives null spans, so the text
                            // can't take focus; a click only opens the first link.
                            val spans = (terms as? Spannable)?.getSpans(0, terms.length, URLSpan::class.java)
                            // The terms text only takes focus when it holds links
                            if (spans.isNullOrEmpty()) {
                                textBottomTerms.isFocusable = false
                            } else {
                                textBottomTerms.isFocusable = true
                                textBottomTerms.setOnClickListener { viewModel.userLinkClick(spans.first().url) }
                            }
                        } else {
                            hideTermsText(this)
                        }
                        applyConfirmButtonState(this, state.button)
                        // The card block is made visible only when a card is present; without one,
                        // its visibility is left unchanged.
                        state.card?.let { card ->
                            cardType.text = card.type
                            cardNumber.text = card.number
                            cardExpiration.text = card.expiration
                            layoutCard.isVisible = true
                        }
                        removeActionButtons(this)
                        focusDefaultButton(this)
                    }
                    is SeldenixState.MessageState.PurchaseWithClip -> {
                        applyConfirmButtonState(this, state.button)
                        val clips = state.clips
                        textClipsTitle.text = clips.title
                        textClipsRenewal.text = clips.subtitle
                        // Clips are rebuilt on each emission. With total 5 and used 2, items 1 and
                        // 2 get alpha 0.3 and items 3 to 5 full alpha, and items 2 to 5 get
                        // clipSpacing as start margin; with total 0 the loop adds nothing.
                        layoutClips.removeAllViews()
                        for (index in 1..clips.total) {
                            val clipView = TvUpsaleItemClipBinding.inflate(layoutInflater, layoutClips, true).root
                            clipView.alpha = if (index <= clips.used) 0.3f else 1.0f
                            if (index > 1) {
                                (clipView.layoutParams as LinearLayout.LayoutParams).marginStart = clipSpacing
                            }
                        }
                        layoutContainerClips.isVisible = true
                        removeActionButtons(this)
                        hideTermsText(this)
                        focusDefaultButton(this)
                    }
                    is SeldenixState.MessageState.Default -> {
                        // This state draws nothing: it opens the given link as a web QR screen and
                        // closes the dialog.
                        navigationController.showWebQr(WebDestination(state.seldenixLink))
                        dismiss()
                    }
                    is SeldenixState.MessageState.Landing -> {
                        layoutCard.isVisible = false
                        buttonConfirm.isVisible = false
                        buttonCancel.isVisible = false
                        hideTermsText(this)
                        removeActionButtons(this)
                        // Buttons from an earlier Landing state were removed just above; clearing
                        // the ids lets the flow start empty.
                        flowActions.referencedIds = IntArray(0)

                        // The first action gets the primary style and the rest the secondary one,
                        // so three actions give one primary and two secondary buttons. Each button
                        // is added to root and then referenced by the flow helper through its
                        // generated id.
                        state.actionButtons.forEachIndexed { index, data ->
                            val first = index == 0
                            val style = if (first)
                                R.style.SumoTv_Widget_Button_Primary
                            else
                                R.style.SumoTv_Widget_Button_Secondary
                            val text = data.text
                            val action = data.accessType
                            val button = TvButton(requireContext(), null, 0, style)
                            button.id = View.generateViewId()
                            button.text = text
                            button.tag = action
                            button.setOnClickListener(tagClickListener)
                            root.addView(button)
                            flowActions.addView(button)
                        }
                        // Focus goes to the first action button; with no actions, nothing is
                        // focused.
                        flowActions.referencedIds.firstOrNull()?.let { id ->
                            root.findViewById<View>(id)?.requestFocus()
                        }
                    }
                    is SeldenixState.MessageState.Activation -> {
                        textMessage.isVisible = false
                        textMessage.isVisible = false
                        layoutCard.isVisible = false
                        buttonConfirm.isVisible = false
                        buttonCancel.isVisible = false
                        hideTermsText(this)
                        removeActionButtons(this)

                        // The activation panel is inflated from layoutActivationStub and filled
                        // from the state's message, bottom message and button text.
                        val activation = LayoutActivationBinding.bind(layoutActivationStub.inflate())
                        activation.authuiActivationTitle.text = state.message
                        activation.authuiActivationTextBottom.text = state.bottomMessage
                        activation.authuiActivationActivate.text = state.button.text
                        activation.authuiActivationActivate.setOnClickListener { viewModel.onActivationClicked() }
                        activation.authuiActivationActivate.requestFocus()
                    }
                }.also {}
            }
        } else if (state is SeldenixState.PurchaseWithTwoOptions) {
            binding?.run {
                if (alternativeBinding == null) {
                    val options = TvUpsaleTwoOptionsBinding.bind(layoutTwoOptions.inflate())
                    alternativeBinding = options
                    options.textHeading.text = state.heading
                    options.labelAlternative1.text = state.labelLeft
                    options.labelAlternative2.text = state.labelRight
                    options.textHeadingAlternative1.text = state.headingLeft
                    options.textHeadingAlternative2.text = state.headingRight
                    options.textAlternative1.text = state.messageLeft
                    options.textAlternative2.text = state.messageRight
                    options.buttonAlternative1.text = state.ctaLeft
                    options.buttonAlternative2.text = state.ctaRight
                    options.buttonHelp.text = state.ctaHelp
                    options.buttonAlternative1.requestFocus()
                    // The left button calls onLeftOptionClicked, and the right one uses the same
                    // onPurchaseClicked as the main confirm button.
                    options.buttonAlternative1.setOnClickListener { viewModel.onLeftOptionClicked() }
                    options.buttonAlternative2.setOnClickListener { viewModel.onPurchaseClicked() }
                    options.buttonHelp.setOnClickListener { viewModel.onHelpClicked() }
                }
            }
        }
    }

    private fun observeNavigationEvent(navigationEvent: NavigationEvent) {
        // Close, activation-done, web-purchase and activation effects always dismiss; a web link
        // dismisses only when withEffect is set, and the pin code effect keeps the dialog open.
        when (navigationEvent) {
            is NavigationEvent.CloseEffect -> dismiss()
            is NavigationEvent.ActivationDone -> {
                // Set before dismiss so that onDismiss emits a result of true.
                shouldRefresh = true
                dismiss()
            }
            is NavigationEvent.WebPurchaseEffect -> {
                navigationController.showWebQr(WebDestination(navigationEvent.url, orderId = navigationEvent.orderId))
                dismiss()
            }
            is NavigationEvent.ActivationEffect -> {
                navigationController.showWebQr(WebDestination(navigationEvent.url, true))
                dismiss()
            }
            is NavigationEvent.WebLinkEffect -> navigationController.showWebQr(WebDestination(navigationEvent.link)).also { if (navigationEvent.withEffect) dismiss() }
            is NavigationEvent.PinCodeEffect -> navigationController.showParentalControl()
            else -> Unit
        }
    }

    private fun observeInteractionState(interactionState: InteractionState) {
        // While loading, confirm and cancel are both disabled; when loading ends, both are enabled
        // again.
        if (interactionState.loading) {
            showLoading()
        } else {
            hideLoading()
        }

        binding?.buttonConfirm?.isEnabled = !interactionState.loading
        binding?.buttonCancel?.isEnabled = !interactionState.loading
    }

    private fun focusDefaultButton(binding: TvFragmentUpsaleBinding) {
        // Only when the device prefers cancel focus: a user born 51 years ago, or one with no
        // known birth date, gets cancel focused, while one born 30 years ago gets confirm.
        if (uiHelpers.deviceInfoExt.isCancelFocusPreferred) {
            val date = birthDate
            // Cancel gets the focus when the birth date is unknown or more than 50 years back
            if (date == null || date.isBefore(LocalDate.now().minusYears(50))) {
                binding.buttonCancel.requestFocus()
                return
            }
        }
        binding.buttonConfirm.requestFocus()
    }

    private fun showLoading() {
        binding?.run {
            // Brought to the front so the loading view draws above the dialog content.
            loading.bringToFront()
            loading.isVisible = true
            buttonConfirm.isEnabled = false
        }
    }

    private fun hideLoading() {
        binding?.run {
            loading.isVisible = false
            buttonConfirm.isEnabled = true
        }
    }

    private fun hideTermsText(binding: TvFragmentUpsaleBinding) {
        // The text is cleared as well as hidden, so a later state does not show stale terms.
        binding.textBottomTerms.text = ""
        binding.textBottomTerms.isVisible = false
    }

    private fun removeActionButtons(binding: TvFragmentUpsaleBinding) {
        // Each view the flow references is removed from root, and ids with no matching view are
        // skipped; the ids themselves stay referenced until the Landing branch resets them.
        binding.flowActions.referencedIds
                .forEach {
                    binding.root.findViewById<View>(it)?.let(binding.root::removeView)
                }
    }

    private fun setTermsVisibility(binding: TvFragmentUpsaleBinding, show: Boolean) {
        // The terms panel and the message text with its buttons are shown as alternatives. Confirm
        // is always asked for focus, even while it is hidden.
        binding.layoutTerms.isVisible = show
        binding.textBottom.isVisible = !show
        binding.buttonConfirm.isVisible = !show
        binding.buttonCancel.isVisible = !show
        binding.buttonConfirm.requestFocus()
    }

    /**
     * Always leaves confirm visible and enabled and cancel visible; the icon value picks the start
     * padding and the left drawable.
     */
    private fun applyConfirmButtonState(binding: TvFragmentUpsaleBinding, confirmButtonState: ConfirmButton) {
        binding.buttonConfirm.text = confirmButtonState.text
        binding.buttonConfirm.isVisible = true
        binding.buttonConfirm.isEnabled = true
        with(binding.buttonConfirm) {
            when (confirmButtonState.icon) {
                ButtonIcon.CLIP -> {
                    // Only the start padding changes, to the icon padding. Bounds are set by hand
                    // because setCompoundDrawables uses the drawable's bounds as given; the !!
                    // throws if the drawable can't be loaded.
                    setPadding(dimenPx(R.dimen.sumotv_widget_button_icon_padding_start, this), paddingTop, paddingRight, paddingBottom)
                    val iconSize = dimenPx(R.dimen.sumotv_widget_button_primary_secondary_icon_size, this)
                    val drawable = ContextCompat.getDrawable(context, R.drawable.branding_ic_general_ticket)!!
                    drawable.setBounds(0, 0, iconSize, iconSize)
                    setCompoundDrawables(drawable, null, null, null)
                }
                ButtonIcon.EXTERNAL -> {
                    setPadding(dimenPx(R.dimen.sumotv_widget_button_icon_padding_start, this), paddingTop, paddingRight, paddingBottom)
                    val iconSize = dimenPx(R.dimen.sumotv_widget_button_primary_secondary_icon_size, this)
                    val drawable = ContextCompat.getDrawable(context, R.drawable.branding_ic_general_open)!!
                    drawable.setBounds(0, 0, iconSize, iconSize)
                    setCompoundDrawables(drawable, null, null, null)
                }
                ButtonIcon.NONE -> {
                    // Restores the plain horizontal padding and clears the drawables, so an icon
                    // from an earlier state does not remain.
                    setPadding(dimenPx(R.dimen.sumotv_widget_button_padding_horizontal, this), paddingTop, paddingRight, paddingBottom)
                    setCompoundDrawables(null, null, null, null)
                }
            }
        }
        binding.buttonCancel.isVisible = true
    }

    companion object
}
