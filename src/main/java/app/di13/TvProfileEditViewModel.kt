/*
 * Runs a three-step TV profile edit flow on top of the base ProfileEditViewModel. It keeps a step
 * index, treats NoColorSelection as forward and NoAvatarSelection as back, and hands the ends of
 * the flow and all other events to the base class. After each step change it builds a
 * TvProfilesStepState with titles, hint, indicator and button labels, and passes it to
 * stateSubject. When a new profile moves forward from either of the first two steps, a message is
 * first pushed to announcements and the state follows 400 ms later.
 */
package app.di13

import analytics.AnalyticsController
import app.context2.Validators
import app.feature.AccountService
import app.glide.generated.StringFormatter
import app.user.state.UserProfileState
import io.reactivex.rxjava3.core.Single
import no.amedia.direktesport.R
import profile2.ProfileData
import profileedit.ProfileEditSelection
import timber.log.Timber
import java.util.concurrent.TimeUnit
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class TvProfileEditViewModel(
    analyticsController: AnalyticsController,
    resourcesHelper: StringFormatter,
    validator: Validators,
    authApi: AccountService
) : app.rx.ProfileEditViewModel(analyticsController, resourcesHelper, validator, authApi) {

    companion object {
        /**
         * Steps run 0, 1 and 2; publishState shows them as 1 to 3, with LAST_STEP + 1 as the
         * total.
         */
        private const val FIRST_STEP = 0
        private const val LAST_STEP = 2
    }

    /**
     * Only onUserEvent changes the current step, one step at a time, and publishState reads it.
     */
    private var stepIndex = 0
    val stateSubject = qe.b_2<TvProfilesStepState>()

    override fun onProfileDataSuccess(profileData: ProfileData) {
        super.onProfileDataSuccess(profileData)
        // The TV picks colours only: a profile shown by its avatar (colorIndex -1) starts on its own colour.
        if (editState.colorIndex < 0) selectColor(profileData.config.colors.indexOf(editState.color).coerceAtLeast(0))
        // indexOf gives -1 for a colour missing from the config, which the line above turns into
        // the first colour. The state for the current step is then published.
        publishState()
    }

    override fun onUserEvent(userEvent: ProfileEditSelection) {
        when (userEvent) {
            is ProfileEditSelection.NoColorSelection -> {
                // Below the last step, the forward event advances; on the last step the base class
                // handles it.
                if (stepIndex != LAST_STEP) {
                    var stepNotice = ""
                    // Only new profiles get a message, for leaving the name step or step 1; edits
                    // of existing profiles advance without one.
                    if (stepIndex == FIRST_STEP && editState.isNewProfile) {
                        stepNotice = resourcesHelper
                            .formatString(R.string.profile_new_name_success_message, editState.name)
                    } else if (stepIndex == 1 && editState.isNewProfile) {
                        stepNotice =
                            resourcesHelper.formatString(R.string.profile_new_avatar_success_message)
                    }
                    // With a message, the index moves at once but the new state is published 400
                    // ms later on the main thread. An event arriving in that window already sees
                    // the advanced step.
                    if (stepNotice.isNotEmpty()) {
                        announcements.accept(stepNotice)
                        stepIndex++
                        // show the next step after a short delay
                        val delayed = io.reactivex.rxjava3.core.Single.just(true)
                            .delay(400L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                        val logger = Timber.tag("TvProfileEditViewModel")
                        val observer = fg.g_2<Boolean>({ publishState() }, logger::e)
                        delayed.subscribe(observer)
                        addDisposable(observer)
                    } else {
                        stepIndex++
                        publishState()
                    }
                } else {
                    super.onUserEvent(userEvent)
                }
            }
            is ProfileEditSelection.NoAvatarSelection -> {
                // From the first step the back event goes to the base class; otherwise the step
                // moves back one and is published.
                if (stepIndex == FIRST_STEP) {
                    super.onUserEvent(userEvent)
                } else {
                    stepIndex--
                    publishState()
                }
            }
            else -> super.onUserEvent(userEvent)
        }
    }

    /**
     * Receives the step messages for new profiles, pushed just before their delayed state.
     */
    val announcements = qe.c_2<String>()

    /** The signed-in user's profiles and profile config, once the account has them. */
    fun requestProfileData(): Single<ProfileData> = authApi.getPhoneVerification()
        .ofType(UserProfileState.Logged::class.java)
        .map { it.profileData }
        .firstOrError()

    /**
     * Builds the whole step state from stepIndex alone. For example, step 1 gives the colour
     * title, an empty hint, indicator values 2 and 3, progress 50, and the next and previous
     * labels.
     */
    fun publishState() {
        val title = when (stepIndex) {
            0 -> resourcesHelper.formatString(R.string.profile_new_name_title)
            1 -> resourcesHelper.formatString(R.string.profile_new_color_title)
            else -> resourcesHelper.formatString(R.string.profile_new_type_title)
        }
        // Only the last step has a hint.
        val subtitle =
            if (stepIndex == 0 || stepIndex == 1) ""
            else resourcesHelper.formatString(R.string.profile_new_type_subtitle)
        val indicatorTitle =
            resourcesHelper.formatString(
                R.string.profile_edit_steps_indicator,
                stepIndex + 1, LAST_STEP + 1
            )
        val indicatorProgress = when (stepIndex) {
            0 -> 0
            1 -> 50
            else -> 100
        }
        // On the last step the forward button reads complete, and on the first step the back
        // button reads abort.
        val nextButtonTitle =
            if (stepIndex == LAST_STEP) resourcesHelper.formatString(R.string.complete)
            else resourcesHelper.formatString(R.string.next)
        val previousButtonTitle =
            if (stepIndex == FIRST_STEP) resourcesHelper.formatString(R.string.abort)
            else resourcesHelper.formatString(R.string.previous)
        stateSubject.accept(
            TvProfilesStepState(
                step = stepIndex,
                stepTitle = title,
                stepHint = subtitle,
                stepIndicatorTitle = indicatorTitle,
                stepIndicatorProgress = indicatorProgress,
                buttonTextNext = nextButtonTitle,
                buttonTextPrevious = previousButtonTitle,
            )
        )

    }
}
