/*
 * Drives the multistream prompt: setNavigation fetches a result on the IO dispatcher, a Success
 * becomes a MultistreamMessage on stateFlow and is logged as shown, and any other result sends
 * ContinueAction to router. hide and reset are the two user answers; each logs a click and emits a
 * router action. Both read the stored result and the current message, so they may run only after a
 * Success has been shown.
 */
package garrinia

import analytics.AnalyticsController
import androidx.lifecycle.viewModelScope
import app.controllers.NavigationController
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import navigation2.NavigationAction
import navigation3.NavigationMultistream
import navigation3.NavigationSeldenix
import no.tv2.android.seldenix.MultistreamViewModel
import no.tv2.android.seldenix.MultistreamViewModel.MultistreamState.HiddenState
import no.tv2.android.seldenix.MultistreamViewModel.MultistreamState.MultistreamMessage
import no.tv2.android.seldenix.MultistreamViewModel.SeldenixAction
import no.tv2.android.seldenix.MultistreamViewModel.SeldenixAction.ContinueAction
import no.tv2.android.seldenix.MultistreamViewModel.SeldenixAction.DismissAction
import no.tv2.android.seldenix.MultistreamViewModel.SeldenixAction.WebLink
import no.tv2.android.seldenix.MultistreamViewModel.SeldenixTexts
import garrinia.MultistreamState.AlreadyIncluded
import garrinia.MultistreamState.BuyAddOn
import garrinia.MultistreamState.ChangeProduct
import garrinia.MultistreamState.ChangeProductAndAddOn
import garrinia.MultistreamState.NotIncluded
import garrinia.MultistreamState.NotSupported

class DefaultMultistreamViewModel(
    private val repository: MultistreamFetcher,
    private val defaultStringResolverProvider: StringResolverProvider,
    private val navigator: NavigationController,
    private val posterLogger: AnalyticsController
) : MultistreamViewModel() {

    /**
     * Set by setNavigation; hide builds the seldenix arguments from navigation, and hasAddOn feeds
     * the continue-button rule.
     */
    private lateinit var navigation: NavigationMultistream
    private var hasAddOn = false

    /**
     * Assigned only on Success; hide and reset read it, and an earlier read throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var multiStreamStateResult: MultistreamFetcher.MultistreamResult.Success

    /**
     * Stays HiddenState until a Success is handled; hide and reset cast it to MultistreamMessage,
     * which throws while it is still HiddenState.
     */
    private val mutableState = MutableStateFlow<MultistreamViewModel.MultistreamState>(HiddenState)
    /**
     * No replay; with one spare slot and DROP_OLDEST, tryEmit never fails and only the newest
     * pending action is kept. An action emitted while nothing subscribes is lost.
     */
    private val eventChannel = MutableSharedFlow<SeldenixAction>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    override val stateFlow: StateFlow<MultistreamViewModel.MultistreamState> = mutableState.asStateFlow()
    override val router: SharedFlow<SeldenixAction> = eventChannel.asSharedFlow()

    private val customStringResolver: SeldenixTexts? = null

    /**
     * Resolved once on first access; customStringResolver is null, so the provider's texts are
     * used.
     */
    private val multistreamStringResolver by lazy {
        customStringResolver ?: defaultStringResolverProvider.get()
    }

    override fun setNavigation(navigation: NavigationMultistream, hasAddOn: Boolean) {
        this.navigation = navigation
        this.hasAddOn = hasAddOn
        // The fetch runs on the repository's IO dispatcher and the result is handled back in the
        // view model scope; a second call starts another fetch, and whichever finishes later
        // overwrites the state.
        viewModelScope.launch {
            val result = withContext(repository.dispatchers.ioDispatcher) {
                repository.multistreamState(navigation)
            }
            onMultistreamState(result)
        }
    }

    private fun onMultistreamState(result: MultistreamFetcher.MultistreamResult) {
        if (result is MultistreamFetcher.MultistreamResult.Success) {
            multiStreamStateResult = result
            val multistreamState = result.multistreamState
            val purchaseAvailable = result.purchaseAvailable
            // E.g. AlreadyIncluded gives buttonPlayLocalText, NotSupported("X") gives
            // titleForAsset("X"), and the other four states give closeText.
            val title = when (multistreamState) {
                is AlreadyIncluded -> multistreamStringResolver.buttonPlayLocalText
                is NotSupported -> multistreamStringResolver.titleForAsset(multistreamState.assetTitle)
                else -> multistreamStringResolver.closeText
            }
            val message = when (multistreamState) {
                is NotIncluded -> multistreamStringResolver.upgradeLinkText()
                is AlreadyIncluded -> ""
                is NotSupported -> multistreamStringResolver.buttonSeldenixText
                is BuyAddOn -> multistreamStringResolver.buyAddOnText(
                    multistreamState.addOnName, multistreamState.addOnPrice, purchaseAvailable
                )
                is ChangeProduct -> multistreamStringResolver.changeProductPriceText(
                    multistreamState.productName, multistreamState.productPrice, purchaseAvailable
                )
                is ChangeProductAndAddOn -> multistreamStringResolver.changeProductText(
                    multistreamState.productName, multistreamState.addOnName, purchaseAvailable
                )
            }
            // The last field is continueWatchingText when a purchase is available, or when there
            // is no add-on and the state is BuyAddOn, ChangeProduct or ChangeProductAndAddOn; e.g.
            // BuyAddOn with both flags false shows it, while hasAddOn true makes it empty.
            mutableState.value =
                MultistreamMessage(
                    title,
                    message,
                    multistreamStringResolver.message,
                    multistreamStringResolver.title,
                    if (purchaseAvailable || (!hasAddOn && (multistreamState is BuyAddOn || multistreamState is ChangeProduct || multistreamState is ChangeProductAndAddOn)))
                        multistreamStringResolver.continueWatchingText
                    else ""
                )
            // The message's title is logged as the title of the shown event.
            logPosterEvent(multistreamState, (stateFlow.value as MultistreamMessage).title.toString(), null)
        } else eventChannel.tryEmit(ContinueAction)
    }

    /**
     * Logs a "Buy" click under the current message's title before any routing.
     */
    override fun hide() {
        val p = multiStreamStateResult
        val state = p.multistreamState
        logPosterEvent(state, (stateFlow.value as MultistreamMessage).title.toString(), false)
        // With a purchase available the seldenix screen opens and playback continues. Otherwise the
        // result's upgradeLink is emitted, which defaults to an empty string.
        if (multiStreamStateResult.purchaseAvailable) {
            navigator.navigate(
                NavigationAction.SELDENIX,
                NavigationSeldenix(
                    contentId = navigation.contentId,
                    contentTitle = navigation.assetTitle,
                    multistream = navigation.multistream
                )
            )
            eventChannel.tryEmit(ContinueAction)
        } else (multiStreamStateResult.upgradeLink).let {
            eventChannel.tryEmit(WebLink(it))
        }
    }

    /**
     * Play answer: logs a "Play" click and dismisses the prompt.
     */
    override fun reset() {
        val p = multiStreamStateResult
        val state = p.multistreamState
        logPosterEvent(state, (stateFlow.value as MultistreamMessage).title.toString(), true)
        eventChannel.tryEmit(DismissAction)
    }

    /**
     * Null playPressed logs a poster shown; true logs a "Play" click and false a "Buy" click, each
     * under the state's fixed event name and the given title.
     */
    fun logPosterEvent(state: garrinia.MultistreamState, title: String, playPressed: Boolean?) {
        val eventName = when (state) {
            is NotIncluded -> "4 Screens - Not Included"
            is AlreadyIncluded -> "4 Screens - Already Included"
            is NotSupported -> "4 Screens - Not Supported"
            is BuyAddOn -> "4 Screens - Buy Addon"
            is ChangeProduct -> "4 Screens - Change Product"
            is ChangeProductAndAddOn -> "4 Screens - Change Product And Buy AddOn"
        }
        playPressed?.let {
            val clickName = if (it) "Play" else "Buy"
            posterLogger.logPosterClick(title, eventName, clickName)
        } ?: posterLogger.logPosterShown(title, eventName)
    }
}
