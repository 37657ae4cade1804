package testing

import com.google.firebase.FirebaseApp
import core.CoreApplication

/**
 * The app as this test host starts it (robolectric.properties names it). On a device the manifest's
 * FirebaseInitProvider starts the default FirebaseApp from the google_services resources before the
 * Application is created; Robolectric creates the manifest's providers only when they are asked for,
 * so the host starts it here first, for each test's new Application.
 */
class HostApplication : CoreApplication() {

    override fun onCreate() {
        FirebaseApp.clearInstancesForTest()
        FirebaseApp.initializeApp(this)
        super.onCreate()
    }
}
