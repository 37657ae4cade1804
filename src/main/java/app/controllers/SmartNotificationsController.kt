/*
 * Turns the session profile and navigation state into smart notification work, and turns
 * notification feedback into short-lived UI messages and navigation. start() combines the
 * navigation enabled flag with the session profile. Each new non-null profile clears uiState,
 * cancels pending feedback and message timers, and then either stops or restarts the refresh job.
 * notificationFeedback sends feedback in appCoroutineScope, shows success or error text in uiState
 * for 3 seconds, and for action feedback navigates by the notification's action. stop() ends
 * collection and refreshing and forgets the last profile, so a later start() handles the current
 * profile again.
 */
package app.controllers

import app.component2.ControllerLifecycle
import app.content4.Action
import app.content4.Result
import app.content4.NotificationType
import app.content4.SmartNotification
import app.content4.LayoutType as SmartNotificationLayout
import app.content5.DeviceState
import app.content5.UserProfileState
import app.context2.DeviceInfo
import app.factories.SessionProfileRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import navigation2.NavigationAction
import navigation3.NavigationNotification as NavigationSmartNotification
import navigation3.NavigationSlides as NavigationSmartNotificationSlides
import navigation3.NavigationSeldenix
import navigation3.NavigationWebQr
import navigation3.NavigationWebView
import navigation3.PlaybackTarget
import no.tv2.sumo.data.notifications.dto.SmartNotificationFeedbackLevelApi
import no.tv2.sumo.data.notifications.dto.SmartNotificationFeedbackLevelApi.FEEDBACK_LEVEL_ACTION
import no.tv2.sumo.data.notifications.dto.SmartNotificationFeedbackLevelApi.FEEDBACK_LEVEL_SUSPEND
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import timber.log.Timber

class SmartNotificationsController(
    private val appCoroutineScope: CoroutineScope,
    private val userProfileStateUseCase: SessionProfileRepository,
    private val deviceInfo: DeviceInfo,
    internal val navigationController: NavigationController,
    internal val getSmartNotificationsUseCase: GetSmartNotificationsUseCase,
    private val sendSmartNotificationFeedbackUseCase: SendSmartNotificationFeedbackUseCase,
    private val featureToggles: DeviceState
) : ControllerLifecycle {

    /**
     * Lets the collector in start() skip a profile equal to the one already handled; stop() resets
     * it to null.
     */
    internal var lastProfileState: UserProfileState? = null
    private var feedbackJob: Job? = null
    /**
     * The pending timer that clears a shown feedback message; only the most recent one is kept.
     */
    internal var textJob: Job? = null
    private var collectJob: Job? = null
    private var refreshJob: Job? = null
    /**
     * Set to true by start() and to false by contentNotificationFeedback.
     */
    internal var started = false
    private var isRefreshBlocked = false

    /**
     * Starts as Empty. Success or Failure holds feedback text, and Empty hides it.
     */
    internal val uiState: MutableStateFlow<Result> = MutableStateFlow(Result.Empty)

    // Shows the given text as feedback result, or hides the result when the text is empty.
    private suspend fun emitIfTextNotEmpty(text: String, isSuccess: Boolean) {
        // An empty text clears the message at once and starts no timer.
        if (text.isEmpty()) {
            uiState.emit(Result.Empty)
            return
        }
        uiState.emit(if (isSuccess) Result.Success(text) else Result.Failure(text))
        // Cancels the earlier timer, so an older message's timer cannot clear a newer message
        // early.
        textJob?.cancel()
        // The Job of the calling coroutine, such as the one launched by notificationFeedback, so
        // the timer can end it.
        val ownFeedbackJob = currentCoroutineContext()[Job]
        textJob = appCoroutineScope.launch {
            delay(3000)
            textJob?.cancel()
            // Ends the coroutine that emitted the text if it is still running after 3 seconds.
            ownFeedbackJob?.cancel()
            // A direct assignment, because a StateFlow value can be set outside a suspend call.
            uiState.value = Result.Empty
        }
    }

    /**
     * A missing layoutProperties gives empty strings for the content id, image and icon. Other
     * layouts always get an empty image URL.
     */
    internal fun toNavigationNotification(notification: SmartNotification): NavigationSmartNotification {
        val properties = notification.layoutProperties
        return NavigationSmartNotification(
            notification.notificationId,
            notification.heading,
            notification.message,
            notification.actionText,
            notification.actionUrl,
            notification.actionUrlNeedAuthentication,
            notification.suspendText,
            notification.afterActionText,
            notification.afterSuspendText,
            notification.feedbackErrorText,
            properties?.contentId ?: "",
            // The content image is only passed on for the content layout
            if (notification.layout == SmartNotificationLayout.LAYOUT_CONTENT) properties?.imageUrl ?: "" else "",
            properties?.icon ?: "",
            notification.traceId
        )
    }

    internal fun toNavigationSlides(notification: SmartNotification): NavigationSmartNotificationSlides? {
        // A null or empty slideId returns null, so "" and a missing value are treated the same.
        val slidesId = notification.layoutProperties?.slideId?.takeIf { it.isNotEmpty() } ?: return null
        return NavigationSmartNotificationSlides(
            notification.notificationId,
            notification.heading,
            notification.message,
            notification.actionText,
            notification.actionUrl,
            notification.actionUrlNeedAuthentication,
            notification.suspendText,
            notification.afterActionText,
            notification.afterSuspendText,
            notification.feedbackErrorText,
            notification.traceId,
            slidesId
        )
    }

    fun notificationFeedback(
        notification: SmartNotification,
        feedbackLevel: SmartNotificationFeedbackLevelApi
    ) {
        feedbackJob = appCoroutineScope.launch {
            // Only ACTION and SUSPEND feedback updates uiState or navigates. Other levels go to
            // the else branch at the end.
            if (feedbackLevel == FEEDBACK_LEVEL_ACTION || feedbackLevel == FEEDBACK_LEVEL_SUSPEND) {
                sendSmartNotificationFeedbackUseCase.sendFeedback(
                    notification.notificationId, feedbackLevel, notification.traceId
                ).onFailure {
                    // A failed send shows feedbackErrorText as a Failure, or clears the message if
                    // that text is empty.
                    emitIfTextNotEmpty(notification.feedbackErrorText, false)
                }.onSuccess {
                    // Example: ACTION with an empty actionUrl shows afterActionText. ACTION with a
                    // URL falls through to Empty. SUSPEND shows afterSuspendText whatever the URL
                    // is.
                    if (notification.actionUrl.isEmpty() && feedbackLevel == FEEDBACK_LEVEL_ACTION) {
                        emitIfTextNotEmpty(notification.afterActionText, true)
                    } else if (feedbackLevel == FEEDBACK_LEVEL_SUSPEND) {
                        emitIfTextNotEmpty(notification.afterSuspendText, true)
                    } else {
                        uiState.emit(Result.Empty)
                    }
                    // Navigation follows only a successful ACTION send, after uiState has been
                    // updated.
                    if (feedbackLevel == FEEDBACK_LEVEL_ACTION) {
                        when (notification.action) {
                            is Action.Campaign -> {
                                navigationController.navigate(
                                    action = NavigationAction.SELDENIX, target = NavigationSeldenix(
                                        campaign = notification.action.campaign
                                    )
                                )
                            }

                            // A non-empty contentId opens the feed page first, and the URL is used
                            // only when there is no contentId. If both are empty, nothing happens.
                            Action.DismissAction -> {
                                val id = notification.layoutProperties?.contentId
                                if (!id.isNullOrEmpty()) {
                                    navigationController.navigateToPage(
                                        PlaybackTarget.FeedTarget(
                                            contentId = id
                                        )
                                    )
                                } else if (notification.actionUrl.isNotEmpty()) {
                                    // TV and automotive devices show the URL as a QR code instead
                                    // of opening a web view.
                                    if (deviceInfo.isTv || deviceInfo.isAutomotive) {
                                        navigationController.showWebQr(
                                            NavigationWebQr(
                                                url = notification.actionUrl,
                                            )
                                        )
                                    } else {
                                        navigationController.navigateToSection(
                                            NavigationWebView(
                                                url = notification.actionUrl,
                                                includeAuthToken = notification.actionUrlNeedAuthentication,
                                                false
                                            )
                                        )
                                    }
                                }
                            }

                            else -> {}
                        }
                    }
                }
            } else {
                // The send result is not checked here, so uiState stays unchanged for these
                // levels.
                sendSmartNotificationFeedbackUseCase.sendFeedback(
                    notification.notificationId, feedbackLevel, notification.traceId
                )
            }
        }
    }

    fun contentNotificationFeedback(
        notificationId: String,
        feedbackLevel: SmartNotificationFeedbackLevelApi,
        traceId: String
    ) {
        started = false
        // Replaces the stored feedbackJob reference, so start()'s collector no longer cancels an
        // earlier feedback coroutine.
        feedbackJob = appCoroutineScope.launch {
            sendSmartNotificationFeedbackUseCase.sendFeedback(
                notificationId, feedbackLevel, traceId
            )
        }
    }


    override fun start() {
        started = true
        // A disabled state maps to null, and the filter drops null. Example: disabling and then
        // re-enabling with the same profile emits a value equal to lastProfileState, so nothing is
        // done again.
        val combinedFlow = navigationController.enabledState.combine(userProfileStateUseCase.sessionProfileStateFlow()) { enabled, profile ->
            if (!enabled) null else profile
        }
        collectJob = combinedFlow.filter { profile ->
            profile != null && profile != lastProfileState
        }.onEach { userProfileState ->
            textJob?.cancel()
            feedbackJob?.cancel()
            uiState.value = Result.Empty
            lastProfileState = userProfileState
            // A profile that is not logged in, on a constrained device with refresh not blocked,
            // stops refreshing. Any other case starts the notification job after 500 ms.
            if (lastProfileState !is UserProfileState.Logged && featureToggles.isConstrained && !isRefreshBlocked) {
                refreshJob?.cancel()
                refreshJob = null
            } else {
                startGetNotificationsJob(500L)
            }
        }.launchIn(appCoroutineScope)
    }

    /**
     * Replaces the running poll with one that starts after [delayMs]; cancelling refreshJob ends
     * the polling.
     */
    fun startGetNotificationsJob(delayMs: Long) {
        // Cancelling first means only one getNotificationsCoroutine runs at a time.
        refreshJob?.cancel()
        refreshJob = appCoroutineScope.launch { getNotificationsCoroutine(delayMs) }
    }

    /**
     * After a login, a profile still known as not logged in is asked for its notifications again.
     */
    fun finishLogin() {
        // Runs in appCoroutineScope, so the work goes on after the caller returns.
        appCoroutineScope.launch { SmartNotificationsFinishLoginCoroutine(this@SmartNotificationsController)() }
    }

    /**
     * Leaves textJob, feedbackJob and uiState as they are. Clearing lastProfileState makes the
     * first profile after the next start() pass the filter.
     */
    override fun stop() {
        collectJob?.cancel()
        collectJob = null
        lastProfileState = null
        refreshJob?.cancel()
        refreshJob = null
    }

    /**
     * Needs no setup, since start() does all the wiring.
     */
    override fun init() = Unit

    companion object {
        /**
         * Five minutes, which is 300 000 ms.
         */
        internal val REFRESH_INTERVAL_MS: Long =
            TimeUnit.MINUTES.toMillis(5)
    }

}
