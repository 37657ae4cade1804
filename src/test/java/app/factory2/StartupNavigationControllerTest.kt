/*
 * Checks that start-up navigation stays disabled while the profile chooser is open and resumes
 * only once a profile is selected. The controller is the mainLoginShowProfileChooserUseCase of a
 * real MainActivity view model. Chooser results reach it as ProfileSelectorEvents posted on the
 * app's UI event bus after awaitProfileSelection has been called.
 */
package app.factory2

import android.content.Intent
import app.profile.event.ProfileSelectorEvent
import core.CoreApplication
import events.ProfileResult
import no.tv2.android.phone.ui.main.MainActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The main screen's start-up step that waits for the profile chooser (phone MainActivity, created only). */
@RunWith(RobolectricTestRunner::class)
class StartupNavigationControllerTest {

    private val application = RuntimeEnvironment.getApplication() as CoreApplication
    private val startup: StartupNavigationController =
        Robolectric.buildActivity(MainActivity::class.java, Intent(application, MainActivity::class.java)).create().get()
            .viewModel.mainLoginShowProfileChooserUseCase

    @Test
    fun navigationWaitsForAChosenProfileNotForACancelledChooser() {
        // Called before any event is posted, so the controller is already waiting when the results
        // arrive.
        startup.awaitProfileSelection()
        val bus = startup.uiEventsApi.eventBus()
        // A Cancelled result leaves the chooser showing and navigation disabled; only Selected
        // hides the chooser and enables navigation.
        bus.post(ProfileSelectorEvent(ProfileResult.Cancelled))
        assertTrue(startup.isChooserShowing)
        assertFalse(startup.navigationController.isEnabled())
        bus.post(ProfileSelectorEvent(ProfileResult.Selected))
        assertFalse(startup.isChooserShowing)
        assertTrue(startup.navigationController.isEnabled())
    }
}
