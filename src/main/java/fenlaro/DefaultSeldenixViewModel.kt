/*
 * Runs a purchase paywall: setNavigation asks seldenixInteractor for a LandingState, and
 * onInternalState turns each state into a screen state on screenState, with a loading flag on
 * events. User actions, plus pin and web purchase results read from accountProvider's event
 * channel, pass through handlePinAction, purchase and onPurchaseResult, which can swap
 * internalState for a Default or an Activation state. One-shot effects such as close, pin prompt,
 * web links and activation go out through navigationEvent, which waits for a collector before
 * emitting. internalState is lateinit, so most handlers need a Valid result to have arrived first,
 * and isPurchasing stops a second purchase call while one is running.
 */
package fenlaro

import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import androidx.lifecycle.viewModelScope
import app.feature.AnalyticsEvent
import app.feature.AnalyticsParam
import app.seldenix.usecase.ActivationUseCase
import app.seldenix.usecase.SeldenixPurchaseUseCase
import app.seldenix.usecase.SeldenixStateUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import navigation3.NavigationSeldenix
import no.amedia.direktesport.R
import no.tv2.android.lib.data.sumo.products.dto.PaymentProvider
import no.tv2.android.seldenix.SeldenixViewModel
import app.purchase.state.PaywallViewModel.ActionButton
import app.purchase.state.PaywallViewModel.ButtonIcon
import app.purchase.state.PaywallViewModel.ButtonState
import app.purchase.state.PaywallViewModel.Clips as ClipsInfo
import no.tv2.android.seldenix.SeldenixViewModel.Effect
import app.purchase.state.PaywallViewModel.InteractionState
import app.purchase.state.PaywallViewModel.ScreenState as SeldenixState
import app.purchase.state.PaywallViewModel.ScreenState.MessageState as SeldenixStateMessage
import upsaleevents.PinDoneEvent
import upsaleevents.PinEvent
import app.auth.ui.WebPurchaseEvent
import events.KidsProfileConfirmationEventType as EventFlowEvent
import events.ProfileResult as PinEventResult
import events.EventApi as SettingsViewModelProvider
import fenlaro.SeldenixBundle as SettingsState
import fenlaro.SeldenixTextFactory as ContentUseCase

/**
 * uiMapper supplies texts, resources and card mapping through seldenixTexts and config;
 * resourceProvider supplies only the web purchase error string. accountProvider's eventChannel is
 * both read (pin and web purchase events) and written (PinDoneEvent).
 */
class DefaultSeldenixViewModel(
    private val seldenixInteractor: SeldenixStateUseCase,
    private val purchaseInteractor: SeldenixPurchaseUseCase,
    private val activationInteractor: ActivationUseCase,
    private val uiMapper: SettingsState,
    private val resourceProvider: ContentUseCase,
    private val analyticsTracker: AnalyticsTracker,
    private val accountProvider: SettingsViewModelProvider
) : SeldenixViewModel() {

    /**
     * Holds the last Valid state from the use case, or a state built here: Default after a failed
     * purchase, Activation after a purchase that needs activation. Reading it before the first
     * assignment throws UninitializedPropertyAccessException, which is why handlers depend on
     * setNavigation having produced a Valid result.
     */
    private lateinit var internalState: LandingState

    /**
     * Set just before the purchase coroutine starts and cleared first in onPurchaseResult. While
     * it is true, pin discards are ignored and further purchase calls start nothing.
     */
    private var isPurchasing = false

    private val pendingAccessType: String? = null

    /**
     * Analytics page name that close clicks reuse. It stays empty until a screen sets it to
     * "Poster Buy" or to one of the "Not Available" labels.
     */
    private var pageName = ""

    /**
     * Stays IdleState until the first Valid result is rendered.
     */
    private val mutableScreenState = MutableStateFlow<SeldenixState>(SeldenixState.IdleState)
    override val screenState: StateFlow<SeldenixState> = mutableScreenState.asStateFlow()

    /**
     * True while the use case or a purchase is running, or while a pin prompt from purchase is
     * waiting for an answer.
     */
    private val mutableLoadingState = MutableStateFlow(InteractionState(false))
    override val events: StateFlow<InteractionState> = mutableLoadingState.asStateFlow()

    /**
     * No replay, plus one extra buffer slot with DROP_OLDEST: emit does not suspend once a
     * collector exists, and if the collector lags, an undelivered older effect is replaced by the
     * newer one.
     */
    private val viewNavigationSource = MutableSharedFlow<Effect>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    override val navigationEvents: SharedFlow<Effect> = viewNavigationSource.asSharedFlow()

    private fun setLoadingState(state: InteractionState) {
        mutableLoadingState.value = state
    }

    /**
     * Routes channel events. A Completed pin first publishes PinDoneEvent back onto the same
     * channel and then continues with the entered pin. A Discarded pin goes to onPinDiscarded.
     * Other pin results and other event types are ignored. A WebPurchaseEvent hands its result to
     * webPurchaseResult.
     */
    private class PinEventCollector(private val viewModel: DefaultSeldenixViewModel) : FlowCollector<EventFlowEvent> {
        override suspend fun emit(value: EventFlowEvent) {
            when (value) {
                is PinEvent -> {
                    val result = value.result
                    if (result == PinEventResult.Completed) {
                        viewModel.accountProvider.eventChannel.publish(PinDoneEvent(PinEventResult.Completed))
                        viewModel.onPinProceed(value.pin)
                    } else if (result == PinEventResult.Discarded) {
                        viewModel.onPinDiscarded()
                    }
                }
                is WebPurchaseEvent -> viewModel.webPurchaseResult(value.result)
            }
        }
    }

    /**
     * Loading is raised before either coroutine starts. onInternalState clears it only for a Valid
     * result; an Invalid result closes the screen instead.
     */
    override fun setNavigation(navigation: NavigationSeldenix, pinCodeRequired: Boolean) {
        setLoadingState(InteractionState(loading = true))
        viewModelScope.launch {
            val res = seldenixInteractor.invoke(navigation, pinCodeRequired)
            onInternalState(res)
        }
        // A separate coroutine, so event collection begins without waiting for the initial state
        // and runs until viewModelScope is cancelled or the flow ends.
        viewModelScope.launch {
            accountProvider.eventChannel.flow().collect(PinEventCollector(this@DefaultSeldenixViewModel))
        }
    }

    /**
     * Does nothing unless internalState is Landing. The last analytics argument joins every
     * action's accessType with the default ", " separator, so two actions "a" and "b" are sent as
     * "a, b".
     */
    override fun userActionClick(accessType: String) {
        (internalState as? LandingState.Landing)?.also {
            // This requires the screen to be an SeldenixStateMessage. Any other state throws
            // ClassCastException.
            val screen = screenState.value as SeldenixStateMessage
            analyticsTracker.trackPosterClick(pageName, screen.message.toString(), accessType, it.assetData,
                it.actions.joinToString { action -> action.accessType })
            setLoadingState(InteractionState(loading = true))
            viewModelScope.launch {
                // The state returned for the chosen accessType goes through the same
                // onInternalState path as the initial load.
                val res = seldenixInteractor.processState(it, accessType)
                onInternalState(res)
            }
        }
    }

    /**
     * An Invalid result closes the screen and leaves internalState untouched. A Valid result
     * stores the state and clears loading, then renders by subtype. Landing shows the title with
     * action buttons, Default goes to showSeldenixState, and Purchase buys at once for the AMEDIA
     * provider but shows a confirm screen for other providers. NoMoreClips shows clip usage. Any
     * other subtype, such as Activation, changes no screen.
     */
    private fun onInternalState(state: SeldenixStateUseCase.SeldenixStateResult) {
        when (state) {
            is SeldenixStateUseCase.SeldenixStateResult.Invalid -> {
                l40.a_2.a.n("DefaultSeldenixViewModel")
                l40.a_2.a.d(state.error)
                navigationEvent(Effect.CloseEffect)
            }
            is SeldenixStateUseCase.SeldenixStateResult.Valid -> {
                internalState = state.state
                setLoadingState(InteractionState(loading = false))

                when (val s = internalState) {
                    is LandingState.Landing -> {
                        // A null title becomes "", so both spans cover the range 0..0. Otherwise
                        // the whole title is bold, and RelativeSizeSpan(1.55f) draws it at 155% of
                        // the normal size.
                        val message = SpannableString(s.assetData.contentTitle ?: "").apply {
                            setSpan(StyleSpan(Typeface.BOLD), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            setSpan(RelativeSizeSpan(1.55f), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                        val buttonState = ButtonState()
                        val actions = s.actions.map { ActionButton(it.accessType, it.text) }
                        val message1 = SeldenixStateMessage.Landing(message, buttonState, s.extraInfo, actions)
                        mutableScreenState.value = message1

                        pageName = "Poster Buy"
                        analyticsTracker.trackPoster(pageName, message1.message.toString(), s.assetData, s.actions
                            .joinToString { it.accessType })
                    }
                    is LandingState.Default -> showSeldenixState(s, false)
                    is LandingState.Purchase -> {
                        if (s.purchaseData.paymentProvider == PaymentProvider.AMEDIA) {
                            // Passes a null pin, so purchase emits PinCodeEffect instead of buying
                            // when the purchase data requires a pin.
                            purchase(s, null)
                        } else {
                            updateScreenState(s)
                        }
                    }
                    is LandingState.NoMoreClips -> {
                        // Both spans are set before the appends, and SPAN_EXCLUSIVE_EXCLUSIVE
                        // keeps text appended at the end outside them. As a result, only the title
                        // is bold and enlarged, while the newline and apiText are not.
                        val message = SpannableStringBuilder(
                            ContentUseCase.fromHtml(
                                uiMapper.seldenixTexts.resources.formatString(R.string.seldenix_clips_not_available_title)
                            )
                        )
                            .apply {
                                setSpan(StyleSpan(Typeface.BOLD), 0, this.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                setSpan(RelativeSizeSpan(1.55f), 0, this.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                append("\n")
                                append(s.apiText)
                            }

                        // A purchase click on this screen reaches handlePinAction's
                        // PurchaseWithClip branch, which for NoMoreClips opens state.link with no
                        // pin prompt.
                        val button = ButtonState(s.apiCtaText, ButtonIcon.EXTERNAL)

                        // The bottom text is empty. ClipsInfo carries the formatted count and
                        // renewal texts along with the raw used and max numbers.
                        val clipsAvailable = SeldenixStateMessage.PurchaseWithClip(
                            message,
                            button,
                            "",
                            ClipsInfo(
                                uiMapper.seldenixTexts.clipsText(
                                    s.credits.used,
                                    s.credits.max
                                ),
                                uiMapper.seldenixTexts.renewalText(s.credits.renewalDate),
                                s.credits.used,
                                s.credits.max
                            )
                        )

                        mutableScreenState.value = clipsAvailable
                        pageName = "Poster Buy"
                        analyticsTracker.trackPoster(pageName, clipsAvailable.message.toString(), s.assetData)
                    }
                    else -> Unit
                }
            }
        }
    }

    /**
     * Ignored while a purchase runs. For a Default state, a discarded pin closes the screen,
     * because that pin only guarded opening the link. Other states just drop loading and keep the
     * current screen.
     */
    private fun onPinDiscarded() {
        if (!isPurchasing) {
            when (internalState) {
                is LandingState.Default -> {
                    setLoadingState(InteractionState(loading = false))
                    navigationEvent(Effect.CloseEffect)
                }
                else -> setLoadingState(InteractionState(loading = false))
            }
        }
    }

    private fun onPinProceed(pin: String?) {
        handlePinAction(pin)
    }

    /**
     * Branches on the rendered screen, not on internalState, and then casts internalState to the
     * type that screen implies, so each screen must have been produced from the matching state.
     * Purchase and retry clicks call this with a null pin; the pin collector calls it with the
     * entered pin.
     */
    private fun handlePinAction(pin: String?) {
        with(screenState.value) {
            val state = internalState
            when {
                this is SeldenixState.PurchaseWithTwoOptions -> {
                    // The credits branch of updateScreenState wins over twoOptions, so a
                    // two-options screen means credits were null and the state was not
                    // multistream. With twoOptions cleared, the same state re-renders as
                    // PurchaseConfirm.
                    updateScreenState((state as LandingState.Purchase).copy(twoOptions = null))
                }
                this is SeldenixStateMessage.PurchaseConfirm -> {
                    // With a null pin and pinRequired set, purchase asks for a pin. The later
                    // Completed pin event comes back here with the pin filled in.
                    purchase(state as LandingState.Purchase, pin)
                }
                this is SeldenixStateMessage.PurchaseWithClip -> {
                    if (state is LandingState.Purchase) {
                        purchase(state, pin)

                    } else if (state is LandingState.NoMoreClips) {
                        navigateToLink(state.link, false, false)
                    }
                }
                // Only a DefaultState whose internalState allows a browser opens seldenixLink here.
                // A pin is requested only if pinCodeRequired is set and no pin has been entered
                // yet.
                this is SeldenixStateMessage.Default && !state.noBrowser -> {
                    navigateToLink(seldenixLink, (state as LandingState.Default).pinCodeRequired && pin == null, true)
                }
                else -> {
                    // Covers every other screen, including Landing, Activation, Idle, and a
                    // Default screen whose state has noBrowser set.
                    navigationEvent(Effect.CloseEffect)
                }
            }
        }
    }

    /**
     * When a pin is required, only PinCodeEffect is emitted and the link is dropped. The link
     * opens only on a later call that passes pinRequired as false.
     */
    private fun navigateToLink(link: String, pinRequired: Boolean, withEffect: Boolean) {
        if (pinRequired) {
            navigationEvent(Effect.PinCodeEffect)
        } else {
            navigationEvent(Effect.WebLinkEffect(link, withEffect))
        }
    }

    override fun onPurchaseClicked() {
        handlePinAction(null)
    }

    /**
     * Sends analytics only and never navigates; onCancelClicked adds the close. A confirm screen
     * with a Purchase state first reports REMOVE_FROM_CART. After that, any message screen reports
     * a "Close" click, with the Purchase options as access type, or null for other states.
     */
    override fun onCloseClicked() {
        if (screenState.value is SeldenixStateMessage.PurchaseConfirm) {
            (internalState as? LandingState.Purchase)?.apply {
                analyticsTracker.tracker.sendAnalyticsEvent(
                    AnalyticsTracker.toBundle(
                        AnalyticsParam.ITEMS to analyticsTracker.buildEventParams(assetData, analyticsData)
                    ),
                    AnalyticsEvent.REMOVE_FROM_CART.event
                )
            }
        }
        (screenState.value as? SeldenixStateMessage)?.apply {
            val actionText = message.toString()
            // Reads assetData from whatever LandingState subtype is current, so internalState must
            // already be set.
            val assetData = internalState.assetData
            val accessType = (internalState as? LandingState.Purchase)?.analyticsData?.options
            analyticsTracker.trackPosterClick(pageName, actionText, "Close", assetData, accessType)
        }

    }

    /**
     * Analytics run first, while screenState and internalState still describe the screen being
     * closed.
     */
    override fun onCancelClicked() {
        onCloseClicked()
        navigationEvent(Effect.CloseEffect)
    }

    /**
     * Loading is raised even when only a pin is requested. It stays on until a pin result or a
     * purchase result clears it. If a purchase is already running, the call starts nothing and the
     * running purchase's result clears loading.
     */
    private fun purchase(state: LandingState.Purchase, pin: String?) {
        setLoadingState(InteractionState(loading = true))
        if (state.purchaseData.pinRequired && pin == null) {
            navigationEvent(Effect.PinCodeEffect)
        } else {
            if (!isPurchasing) {
                isPurchasing = true
                viewModelScope.launch {
                    val result = purchaseInteractor.purchase(state.purchaseData, pin = pin)
                    // Moves onPurchaseResult, which writes flags, flows and internalState, to the
                    // main thread, whatever thread the interactor resumed on.
                    withContext(Dispatchers.Main) {
                        onPurchaseResult(result)
                    }
                }
            }
        }
    }

    /**
     * Only links containing "#all_web_purchase" open the state's own link, with its pin rule and
     * withEffect true. Any other link emits LinkClickedEffect without the URL. States other than
     * Default and Purchase have no link to open, so they are only logged.
     */
    override fun userLinkClick(link: String) {
        if (link.contains("#all_web_purchase")) {
            val state = internalState
            when (state) {
                is LandingState.Default -> {
                    navigateToLink(state.link, state.pinCodeRequired, true)
                }
                is LandingState.Purchase -> {
                    navigateToLink(state.link, state.pinCodeRequired, true)
                }
                else -> {
                    l40.a_2.a.n("DefaultSeldenixViewModel")
                    l40.a_2.a.d("userLinkClick with an internalState $state that don't have seldenixLink")
                }
            }
        } else {
            navigationEvent(Effect.LinkClickedEffect)
        }
    }

    /**
     * Assumes internalState is Purchase, since the cast throws otherwise. It does nothing when
     * twoOptions or urlHelp is null, and the link opens with withEffect false.
     */
    override fun onHelpClicked() {
        (internalState as LandingState.Purchase).twoOptions?.urlHelp?.also {
            navigationEvent(Effect.WebLinkEffect(it, false))
        }
    }

    /**
     * Same rules as onHelpClicked, using urlLeft.
     */
    override fun onLeftOptionClicked() {
        (internalState as LandingState.Purchase).twoOptions?.urlLeft?.also {
            navigationEvent(Effect.WebLinkEffect(it, false))
        }
    }

    /**
     * Retry repeats the purchase click path with no pin, so a required pin is asked for again.
     */
    override fun onRetryClicked() {
        handlePinAction(null)
    }

    /**
     * Every call launches its own coroutine. Because nothing is replayed, emitting with no
     * subscriber would lose the effect, so each call first suspends until subscriptionCount is
     * above zero.
     */
    fun navigationEvent(effect: Effect) {
        viewModelScope.launch {
            // Wait for a collector, the shared flow keeps no replay
            viewNavigationSource.subscriptionCount
                .filter { it > 0 }
                .first()
            viewNavigationSource.emit(effect)
        }
    }

    /**
     * Clears the purchase flag and loading before anything else. It casts internalState to
     * Purchase, which holds only if no other handler replaced the state while the purchase ran.
     * Success reports ECOMMERCE_PURCHASE and checks activation. PurchaseNeeded opens a web
     * purchase, and its outcome later returns as a WebPurchaseEvent. Failed reports POSTER_ERROR
     * and falls back to an error screen.
     */
    private fun onPurchaseResult(result: SeldenixPurchaseUseCase.PurchaseResult) {
        isPurchasing = false
        setLoadingState(InteractionState(loading = false))
        val state = internalState as LandingState.Purchase
        when (result) {
            is SeldenixPurchaseUseCase.PurchaseResult.Success -> {
                val asset = state.assetData
                val analytics = state.analyticsData
                analyticsTracker.tracker.sendAnalyticsEvent(
                    AnalyticsTracker.toBundle(
                        AnalyticsParam.TRANSACTION_ID to result.orderId,
                        AnalyticsParam.ITEMS to analyticsTracker.buildEventParams(asset, analytics)
                    ),
                    AnalyticsEvent.ECOMMERCE_PURCHASE.event
                )
                resolveIfActivationIsNeeded(state)
            }
            is SeldenixPurchaseUseCase.PurchaseResult.PurchaseNeeded -> {
                navigationEvent(Effect.WebPurchaseEffect(result.purchaseUrl, result.orderId, state.purchaseData.redirectUrl))
            }
            is SeldenixPurchaseUseCase.PurchaseResult.Failed -> {
                val asset = state.assetData
                val analytics = state.analyticsData
                analyticsTracker.tracker.sendAnalyticsEvent(
                    AnalyticsTracker.toBundle(
                        analytics?.productId?.let { AnalyticsParam.PRODUCT_ID to it },
                        analytics?.productName?.let { AnalyticsParam.PRODUCT_NAME to it },
                        asset.contentTitle?.let { AnalyticsParam.ASSET_NAME to it },
                        asset.contentId?.let { AnalyticsParam.CONTENT_ID to it }
                    ),
                    AnalyticsEvent.POSTER_ERROR.event
                )

                // Keeps the asset, noBrowser flag, metadata, access type, product type and link of
                // the failed Purchase, so later handlers treat the screen as Default.
                val newState = LandingState.Default(asset,
                    state.noBrowser,
                    state.userMetadata,
                    state.selectedAccessType,
                    state.seldenixType,
                    state.link,
                    false
                )
                // isAddToCart is true, so this always renders the error title instead of opening
                // the link.
                showSeldenixState(newState, true)
                // internalState is replaced only after rendering. showSeldenixState reads the state
                // from its argument, not from internalState.
                internalState = newState
            }
        }
    }

    /**
     * A Completed result with a Purchase state goes on to the activation check. Error shows a
     * localized error effect. Everything else closes, including Discarded and a Completed result
     * that arrives when the state is no longer Purchase.
     */
    private fun webPurchaseResult(result: PinEventResult) {
        val state = internalState
        if (result == PinEventResult.Completed && state is LandingState.Purchase) {
            resolveIfActivationIsNeeded(state)
        } else {
            navigationEvent(if (result == PinEventResult.Error)
                Effect.ErrorEffect(resourceProvider.resources.formatString(R.string.seldenix_web_purchase_error))
            else Effect.CloseEffect)
        }
    }

    /**
     * The parameter named buttonState is the Default landing state. A screen is rendered only for
     * a purchase failure (isAddToCart) or a noBrowser state; otherwise the state's link opens
     * directly, subject to its pin rule. Only the failure case gets the bold, enlarged error
     * title; the noBrowser case gets an empty message.
     */
    private fun showSeldenixState(buttonState: LandingState.Default, isAddToCart: Boolean) {
        if (isAddToCart || buttonState.noBrowser) {
            val addToCartErrorMessage = if (isAddToCart) {
                SpannableStringBuilder(
                    uiMapper.seldenixTexts.resources.formatString(R.string.seldenix_oneclick_title_error)
                )
                    .apply {
                        setSpan(StyleSpan(Typeface.BOLD), 0, this.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        setSpan(RelativeSizeSpan(1.55f), 0, this.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
            } else {
                ""
            }
            val newState = SeldenixStateMessage.Default(addToCartErrorMessage,
                ButtonState(uiMapper.seldenixTexts.purchaseButton()),
                "",
                buttonState.link)

            mutableScreenState.value = newState

            // After a purchase failure, pageName is left unchanged, so close analytics keep the
            // previous "Poster Buy". The when below has no else branch, so every ProductType2
            // value needs a label here.
            if (!isAddToCart) {
                pageName = when (buttonState.seldenixType) {
                    ProductType2.SVOD -> "Change Product Not Available"
                    ProductType2.TVOD_DTR -> "TVOD - Rent Not Available"
                    ProductType2.TVOD_EST -> "TVOD - Buy Not Available"
                }
                analyticsTracker.trackPoster(pageName, newState.message.toString(), buttonState.assetData)
            }
        } else {
            navigateToLink(buttonState.link, buttonState.pinCodeRequired, true)
        }
    }

    /**
     * Picks the screen in this order. A multistream state gets PurchaseConfirm; otherwise non-null
     * credits give PurchaseWithClip; then non-null twoOptions give PurchaseWithTwoOptions; and
     * PurchaseConfirm is the last fallback. Whichever screen is chosen, ADD_TO_CART is reported
     * and pageName becomes "Poster Buy".
     */
    fun updateScreenState(state: LandingState.Purchase) {
        val message = if (state.isMultistream) {
            // The title falls back from apiContentTitle to contentTitle to "". The card flag only
            // changes the wording; card details are mapped only when a card is present.
            val priceDescription = uiMapper.seldenixTexts.confirmTitle(
                 state.seldenixType,
                 state.productName,
                 state.apiContentTitle ?: state.assetData.contentTitle ?: "",
                 state.card != null
            )
            val priceTerms = uiMapper.seldenixTexts.bottomText(
                state.seldenixType,
                state.productName,
                state.price,
                state.period,
                state.differentRecurringPrice,
                state.condition,
                state.noBrowser
            )
            val card = state.card?.let { uiMapper.config.toCardDetails(it) }
            SeldenixStateMessage.PurchaseConfirm(
                priceDescription,
                ButtonState(
                     uiMapper.seldenixTexts.purchaseButton(state.card != null)
                ),
                priceTerms,
                ContentUseCase.fromHtml(
                    uiMapper.seldenixTexts.resources.formatString(R.string.seldenix_oneclick_terms_bottom)
                ),
                card
            )
        } else {
            state.credits?.let {
               SeldenixStateMessage.PurchaseWithClip(
                    SpannableStringBuilder(
                        ContentUseCase.fromHtml(
                            uiMapper.seldenixTexts.resources.formatString(R.string.seldenix_clips_available_title)
                        )
                    ).apply {
                        // This screen falls back to assetTitle rather than contentTitle.
                        val assetData = state.apiContentTitle ?: state.assetData.assetTitle ?: ""
                        append("\n")
                        // Spans start after the newline, so only the appended title is styled. For
                        // a 10-character heading and the title "Abc", the newline sits at index 10
                        // and the spans cover 11..14.
                        val assetDataIndex = this.length
                        append(assetData)
                        setSpan(StyleSpan(Typeface.BOLD), assetDataIndex, this.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        setSpan(RelativeSizeSpan(1.55f), assetDataIndex, this.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    },
                    ButtonState(uiMapper.seldenixTexts.resources.formatString(
                        R.string.seldenix_clips_available_button,
                    ), ButtonIcon.CLIP),
                    uiMapper.seldenixTexts.resources.formatString(
                        R.string.seldenix_clips_available_bottom,
                        state.period
                    ),
                   ClipsInfo(uiMapper.seldenixTexts.clipsText(it.used, it.max),
                       uiMapper.seldenixTexts.renewalText(it.renewalDate),
                       it.used,
                       it.max)
                )
            } ?: state.twoOptions?.let{
                // Both option labels come from one format string, filled with "1" and "2".
                SeldenixState.PurchaseWithTwoOptions(
                    it.heading,
                    uiMapper.seldenixTexts.resources.formatString(
                        R.string.seldenix_alternative,
                        1.toString()
                    ),
                    uiMapper.seldenixTexts.resources.formatString(
                        R.string.seldenix_alternative,
                        2.toString()
                    ),
                    it.headingLeft,
                    it.headingRight,
                    it.messageLeft,
                    it.messageRight,
                    it.ctaLeft,
                    it.ctaRight,
                    it.ctaHelp
                )
            }?: run {
                SeldenixStateMessage.PurchaseConfirm(
                    uiMapper.seldenixTexts.confirmTitle(state.seldenixType,
                        state.productName,
                        state.apiContentTitle ?: state.assetData.contentTitle ?: "",
                        state.card != null
                    ),
                    ButtonState(
                        uiMapper.seldenixTexts.purchaseButton(state.card != null)
                    ),
                    uiMapper.seldenixTexts.bottomText(
                        state.seldenixType,
                        state.productName,
                        state.price,
                        state.period,
                        state.differentRecurringPrice,
                        state.condition,
                        state.noBrowser
                    ),
                    ContentUseCase.fromHtml(
                        uiMapper.seldenixTexts.resources.formatString(R.string.seldenix_oneclick_terms_bottom)
                    ),
                    state.card?.let { uiMapper.config.toCardDetails(it) }
                )
            }
        }

        mutableScreenState.value = message
        analyticsTracker.tracker.sendAnalyticsEvent(
            AnalyticsTracker.toBundle(
                AnalyticsParam.ITEMS to analyticsTracker.buildEventParams(state.assetData, state.analyticsData)
            ),
            AnalyticsEvent.ADD_TO_CART.event
        )

        pageName = "Poster Buy"

        // Every screen built above is either a message state or a two-options state, so actionText
        // is never null here.
        val actionText = when(message){
            is SeldenixStateMessage -> message.message.toString()
            is SeldenixState.PurchaseWithTwoOptions -> message.heading.toString()
            else -> null
        }
        if (actionText !=  null) {
            analyticsTracker.trackPoster(pageName, actionText, state.assetData, state.analyticsData.options
            )
        }
    }

    /**
     * Only SVOD products can need activation, so other types finish at once with ActivationDone.
     * For SVOD, the interactor is asked asynchronously.
     */
    private fun resolveIfActivationIsNeeded(state: LandingState.Purchase) {
        if (state.seldenixType != ProductType2.SVOD) {
            navigationEvent(Effect.ActivationDone)
            return
        }

        viewModelScope.launch {
            when (val result = activationInteractor.activationNeeded()) {
                is ActivationUseCase.ActivationResult.NotNeeded -> navigationEvent(Effect.ActivationDone)
                is ActivationUseCase.ActivationResult.Needed -> {

                    val newState = LandingState.Activation(state.assetData,
                        state.noBrowser,
                        state.userMetadata,
                        state.productName,
                        result.activationUrl)
                    // internalState is replaced before the screen appears, so by the time the
                    // activation button shows, onActivationClicked finds an Activation state.
                    internalState = newState

                    val message = ContentUseCase.fromHtml(
                        uiMapper.seldenixTexts.resources.formatString(R.string.seldenix_activation_title, newState.productName)
                    )
                    val buttonMessage = uiMapper.seldenixTexts.resources.formatString(R.string.seldenix_activation_button)
                    val bottomMessage = uiMapper.seldenixTexts.resources.formatString(R.string.seldenix_activation_bottom_message)
                    screenState(SeldenixStateMessage.Activation(message,
                        ButtonState(buttonMessage), bottomMessage))
                }
            }
        }
    }

    private fun screenState(state: SeldenixState) {
        mutableScreenState.value = state
    }

    /**
     * Does nothing unless the state is Activation. It tracks PURCHASE_ACTIVATION and then opens
     * the stored activation URL.
     */
    override fun onActivationClicked() {
        val state = internalState as? LandingState.Activation ?: return
        analyticsTracker.tracker.trackEvent(AnalyticsEvent.PURCHASE_ACTIVATION.event)
        navigationEvent(Effect.ActivationEffect(state.activationUrl))
    }

    companion object

}
