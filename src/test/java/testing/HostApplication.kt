package testing

import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.provider.Settings

import com.google.firebase.FirebaseApp
import core.CoreApplication
import org.robolectric.Shadows.shadowOf

import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The app as this test host starts it (robolectric.properties names it), on a device that has what a phone or
 * TV has and Robolectric's lacks: an ANDROID_ID, a validated network, the picture-in-picture feature, a web
 * browser (Browser) and Play services (ShadowGoogleApiAvailability). On a device the manifest's
 * FirebaseInitProvider starts the default FirebaseApp from the google_services resources before the
 * Application is created; Robolectric creates the manifest's providers only when they are asked for, so the
 * host starts it here first, for each test's new Application. The main looper's clock moves while a test
 * waits (ConfiguredApp.idle). robolectric.properties names the host's shadows for every test.
 */
class HostApplication : CoreApplication() {

    override fun onCreate() {
        // The app's own process, as a device names it (WorkManager runs only in it).
        ShadowApplication.setProcessName(packageName)
        applicationInfo.processName = packageName
        Settings.Secure.putString(contentResolver, Settings.Secure.ANDROID_ID, "5e1f0a2b3c4d6e7f")
        val connectivity = getSystemService(ConnectivityManager::class.java)!!
        val validated = ShadowNetworkCapabilities.newInstance()
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, validated)
        shadowOf(packageManager).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true)
        Browser.install()
        FirebaseApp.clearInstancesForTest()
        FirebaseApp.initializeApp(this)
        super.onCreate()
    }
}
