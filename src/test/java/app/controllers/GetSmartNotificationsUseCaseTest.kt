/*
 * Drives the smart-notification use cases over a real HTTP client that is logged in first, with
 * one SmartNotificationsService shared by the getter and the feedback sender. The getter also
 * takes the ConfigController from the app graph. The test reads the mapped notification, sends
 * ACTION feedback, expects a different notification on the next read, and last sends SEEN feedback
 * for the first one. That final call must stay after the asserts, and its result is not checked.
 */
package app.controllers

import app.config.ConfigController
import app.content4.Action
import app.content4.LayoutType
import app.content4.NotificationType
import kotlinx.coroutines.runBlocking
import no.tv2.sumo.data.notifications.dto.SmartNotificationFeedbackLevelApi
import notifications.SmartNotificationsApi
import notifications.SmartNotificationsService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.Backend
import testing.ConfiguredApp
import testing.SumoApis

/** The in-app ("smart") notification: fetched and mapped for the screen, and not shown again once acted on. */
@RunWith(RobolectricTestRunner::class)
class GetSmartNotificationsUseCaseTest {

    @After
    fun tearDown() = ConfiguredApp.stop()

    @Test
    fun theNotificationIsMappedForTheScreenAndGoesAwayOnceActedOn() = runBlocking {
        val graph = ConfiguredApp.start()
        // The login comes first because which notifications come back depends on the signed-in
        // account.
        val api = SumoApis.builder(Backend.client(Backend.login("ola", "storm2024"))).baseUrl(Backend.url).build()
            .create(SmartNotificationsApi::class.java)
        // The getter and the feedback sender share this one service, so both use the same API
        // instance.
        val service = SmartNotificationsService(api, graph.getAppCoroutineDispatchers())
        val notifications = GetSmartNotificationsUseCase(service, graph.getAnalyticsTracker().getController(ConfigController::class))
        val feedback = SendSmartNotificationFeedbackUseCase(service)

        val shown = notifications.getNotification(refresh = false)
        val notification = shown.smartNotification!!
        assertEquals(3600L, shown.refreshInterval)
        assertEquals("welcome", notification.notificationId)
        assertEquals("Welcome", notification.heading)
        assertEquals(NotificationType.TYPE_OVERLAY, notification.type)
        assertEquals(LayoutType.LAYOUT_CONTENT, notification.layout)
        assertEquals(Action.DismissAction, notification.action)
        assertEquals("fjordlight", notification.layoutProperties!!.contentId)
        // The action URL is the backend base URL with content/ and the same content id as the
        // layout properties.
        assertEquals(Backend.url + "content/fjordlight", notification.actionUrl)

        // sendFeedback returns a Result; after ACTION feedback the next read brings a different
        // notification.
        assertTrue(feedback.sendFeedback(notification.traceId, SmartNotificationFeedbackLevelApi.FEEDBACK_LEVEL_ACTION, null).isSuccess)
        // The stand-in's next notification for ola comes instead.
        val after = notifications.getNotification(refresh = true)
        assertEquals("storm-is-back", after.smartNotification!!.notificationId)
        assertEquals(3600L, after.refreshInterval)

        // Seen again: the stand-in shows it to ola again for other tests.
        feedback.sendFeedback(notification.traceId, SmartNotificationFeedbackLevelApi.FEEDBACK_LEVEL_SEEN, null)
        // Ends the runBlocking block with Unit so the test method returns Unit, as JUnit needs;
        // otherwise its type would be the Result of the last sendFeedback.
        Unit
    }
}
