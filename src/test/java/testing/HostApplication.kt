package testing

import android.app.Activity
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.provider.Settings
import androidx.lifecycle.Lifecycle
import androidx.test.platform.app.InstrumentationRegistry

import com.google.firebase.FirebaseApp
import core.CoreApplication
import okhttp3.OkHttpClient
import okhttp3.Request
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
 * waits (ConfiguredApp.idle). robolectric.properties names the host's shadows for every test. At a test's end
 * (Robolectric terminates its Application) the activities it left open are destroyed, as a device's are when the
 * app's process ends: their players are released and post no more events to the next test's main looper, whose
 * clock starts again from zero; and the stand-in forgets the streams they played (the next test's app is
 * another viewing session of the same users).
 */
class HostApplication : CoreApplication() {

    /** The activities open, in the order they were created, with their state. */
    private val open = linkedMapOf<Activity, Lifecycle.State>()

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
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, state: Bundle?) { open[activity] = Lifecycle.State.CREATED }
            override fun onActivityDestroyed(activity: Activity) { open -= activity }
            override fun onActivityStarted(activity: Activity) { open[activity] = Lifecycle.State.STARTED }
            override fun onActivityResumed(activity: Activity) { open[activity] = Lifecycle.State.RESUMED }
            override fun onActivityPaused(activity: Activity) { open[activity] = Lifecycle.State.STARTED }
            override fun onActivityStopped(activity: Activity) { open[activity] = Lifecycle.State.CREATED }
            override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) {}
        })
        super.onCreate()
    }

    override fun onTerminate() {
        InstrumentationRegistry.getInstrumentation().run {
            for ((activity, state) in open.entries.toList().asReversed()) {
                if (state.isAtLeast(Lifecycle.State.RESUMED)) callActivityOnPause(activity)
                if (state.isAtLeast(Lifecycle.State.STARTED)) callActivityOnStop(activity)
                callActivityOnDestroy(activity)
            }
        }
        // The streams its players played end with it (the stand-in would time them out a minute later).
        if (Backend.started) {
            OkHttpClient().newCall(Request.Builder().url(Backend.url + "stub/streams").delete().build()).execute().close()
        }
        super.onTerminate()
    }
}
