/*
 * Holds the slides screen's state as a StateFlow, fills it from SlidesStateUseCase on the IO
 * dispatcher, and forwards notification feedback. updateNavigation must run first, because
 * slidesStates and sendFeedback read the lateinit navigation and throw
 * UninitializedPropertyAccessException before it is set. State starts at Loading and becomes Empty
 * or Success once a fetch finishes.
 */
package app.di.chained

import androidx.lifecycle.viewModelScope
import app.controllers.SmartNotificationsController
import app.slides.Slides
import app.ui.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import navigation3.NavigationSlides
import no.tv2.sumo.data.notifications.dto.SmartNotificationFeedbackLevelApi

class SlidesViewModel(
    private val slidesStateUseCase: SlidesStateUseCase,
    private val smartNotificationsController: SmartNotificationsController,
) : BaseViewModel() {

    /**
     * Only this class writes the state; observers get the read-only slides view.
     */
    private val slidesSource =
        MutableStateFlow<SlidesState>(SlidesState.Loading)
    val slides = slidesSource.asStateFlow()
    lateinit var navigation: NavigationSlides

    fun updateNavigation(navigation: NavigationSlides) {
        // Only a first or changed slideId starts a fetch. The same id still replaces navigation, which
        // updates the notificationId and traceId that sendFeedback uses.
        if (!this::navigation.isInitialized || this.navigation.slideId != navigation.slideId) {
            viewModelScope.launch {
                // Reads the new navigation passed in, not the field, so the fetch uses the id that
                // triggered it.
                val slideId = navigation.slideId
                slidesSource.value = withContext(slidesStateUseCase.appCoroutineDispatchers.io) {
                    slidesStateUseCase.getSlidesState(slideId)
                }
            }
        }
        // Assigned after the comparison above, which has to see the previous navigation to detect
        // a changed slideId.
        this@SlidesViewModel.navigation = navigation
    }

    /**
     * Loads the slides of the current navigation, on the IO dispatcher, into [slides]; navigation
     * must be set first.
     */
    suspend fun slidesStates() {
        val slideId = navigation.slideId
        slidesSource.value = withContext(slidesStateUseCase.appCoroutineDispatchers.io) {
            slidesStateUseCase.getSlidesState(slideId)
        }
    }

    fun sendFeedback(isActionLevel: Boolean) {
        smartNotificationsController.contentNotificationFeedback(
            notificationId = navigation.notificationId,
            feedbackLevel = when (isActionLevel) {
                // True sends the action level; false sends the suspend level.
                true -> SmartNotificationFeedbackLevelApi.FEEDBACK_LEVEL_ACTION
                else -> SmartNotificationFeedbackLevelApi.FEEDBACK_LEVEL_SUSPEND
            },
            traceId = navigation.traceId,
        )
    }

    /**
     * Loading is shown until the first fetch finishes. Empty covers both failed and unparseable
     * fetches.
     */
    sealed class SlidesState {
        object Loading : SlidesState()
        object Empty : SlidesState()
        data class Success(val slides: Slides) : SlidesState()
    }
}
