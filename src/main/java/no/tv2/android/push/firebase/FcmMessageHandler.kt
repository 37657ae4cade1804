/*
 * Receives Firebase Cloud Messaging pushes and token refreshes and passes them to the app's
 * PushController. onCreate has to run first: it makes sure CoreApplication is initialised, finds
 * the PushComponent among the application's components, and stores the controller from its
 * primaryView in pushController, which both callbacks read. onMessageReceived builds a
 * notification from the data payload when notifications are enabled, giving each one a stored,
 * incrementing id. Separately, it forces a config reload whenever the payload has a "config_state"
 * key. onNewToken forwards refreshed tokens to the controller.
 */
package no.tv2.android.push.firebase

import android.net.Uri
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import core.CoreApplication
import app.di.factories.RegexController as DeepLinkParser
import app.offline2.PlaybackHost as PushComponent
import logging.Logger
import no.amedia.direktesport.R
import push.PushController
import util.Checks

class FcmMessageHandler : FirebaseMessagingService() {

    /**
     * Assigned only in onCreate, so reading it before onCreate has run throws.
     */
    lateinit var pushController: PushController

    /**
     * Only remote.data drives the work below; the notification payload is only logged.
     */
    override fun onMessageReceived(remote: RemoteMessage) {
        val notification = remote.notification
        val data = remote.data

        Logger.tag("FcmMessageHandler")
        Logger.debug("Push onMessageReceived remote: $remote, notification: $notification, data: $data")

        val controller = pushController
        Logger.tag("PushController")
        Logger.debug("onPushMessage data: $data")
        // This setting gates only the notification; the "config_state" handling further down runs
        // either way.
        if (controller.pushStore.areNotificationsEnabled()) {
            val title = data["title"]
            val message = data["body"]
            val image = data["image"]
            val url = data["on_click"]
            val agillicId = data["agillic_push_id"]
            Logger.tag("PushController")
            Logger.debug("onPushMessage title: $title, message: $message, image: $image, url: $url, agillicId: $agillicId")
            // If title or body is missing, nothing is shown and the stored id does not advance.
            if (title != null && message != null) {
                val imageUri = image?.let { Uri.parse(it) }
                val clickUri = url?.let { Uri.parse(it) }
                val bitmap = imageUri?.let { controller.imageLoader.loadBitmap(1024, 512, it) }
                // Starts at 1 when nothing is stored and goes up by one after each shown
                // notification (1, then 2, and so on), so each notification gets its own id.
                val notificationId = controller.prefs.getInt("KEY_NOTIFICATION_ID", 1)
                // Only app links to "addmylist" get an extra open action
                var addToMyListLink: DeepLinkParser.UrlMatch? = null
                if (url != null) {
                    // With no matcher available, a UrlMatch built from the raw url is used, and
                    // its matched flag decides the branch.
                    val deepLink = controller.regexHelper.matcher?.match(url) ?: DeepLinkParser.UrlMatch(url)
                    if (deepLink.matched && deepLink.uri.pathSegments[0] == "addmylist") {
                        addToMyListLink = deepLink
                    }
                }
                if (addToMyListLink == null) {
                    controller.notificationUiController.showNotification(notificationId, title, message, bitmap, clickUri, null, agillicId)
                } else {
                    val linkUri = addToMyListLink.uri
                    val scheme = controller.context.getString(R.string.url_scheme_play)
                    val contentType = linkUri.getQueryParameter("contentType")!!
                    // An unknown contentType leaves path null, so the notification keeps the
                    // original click url and gets no extra action.
                    val path = when (contentType) {
                        "content" -> "content/${linkUri.getQueryParameter("contentId")}"
                        "asset" -> "asset/${linkUri.getQueryParameter("contentId")}"
                        "category" -> "show/${linkUri.getQueryParameter("contentId")}"
                        else -> null
                    }
                    // For example, contentType=asset and contentId=42 give
                    // "<scheme>://open/asset/42". For a known content type this becomes the main
                    // click target and the original url moves to the extra action.
                    val openUri = if (path != null) Uri.parse("$scheme://open/$path") else clickUri
                    controller.notificationUiController.showNotification(notificationId, title, message, bitmap, openUri, if (path != null) clickUri else null, agillicId)
                }
                controller.prefs.edit().putInt("KEY_NOTIFICATION_ID", notificationId + 1).apply()
            }
        }
        // The force-refresh flag is written before start() is called, so it is already stored when
        // the config controller starts.
        if (data.containsKey("config_state")) {
            Logger.tag("PushController")
            Logger.debug("onPushMessage with \"config_state\", config reload!")
            val configController = controller.configControllerLazy.get()
            Logger.tag("ConfigController")
            Logger.debug("invalidate config cache")
            configController.dataStore.persistentPreferences.edit().putBoolean("KEY_CONFIG_FORCE_REFRESH", true).apply()
            configController.start()
        }
    }

    override fun onNewToken(token: String) {
        Logger.tag("FcmMessageHandler")
        Logger.debug("Push onTokenRefresh")

        // The new token is handed straight to the controller; nothing is stored here.
        pushController.broadcastToken(token)
    }

    override fun onCreate() {
        super.onCreate()
        // The cast throws ClassCastException if the application is not a CoreApplication.
        val coreApplication = application as CoreApplication
        coreApplication.ensureInitialized()
        // Look up the push dependencies among the application's components
        val kClass = PushComponent::class
        // The first matching component is used; if there is none, error() throws
        // IllegalStateException and the service fails to create.
        val component = coreApplication.components.filterIsInstance(kClass.java).firstOrNull()
            ?: error("Dependency ${kClass.qualifiedName} not found")
        val controller = Checks.checkProvided<PushController>(component.primaryView)
        Checks.checkProvided(controller)
        pushController = controller
    }
}
