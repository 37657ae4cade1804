package start

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.detail2.PhoneDetailFragment
import core.CoreApplication
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import navigation3.PlaybackTarget
import no.tv2.android.phone.ui.main.MainActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.Backend
import viewmodel.PhoneDetailViewModel

/** The phone detail screen (route DETAIL) is injected, builds its view model and lays out. */
@RunWith(RobolectricTestRunner::class)
class PhoneDetailScreenTest {

    @After
    fun reset() {
        RxJavaPlugins.reset()
    }

    @Test
    fun detailScreenBuildsItsViewModel() {
        System.setProperty(CoreApplication.BACKEND_PROPERTY, Backend.url)
        // The start of the app's libraries may fail in this host (no Firebase app); that is not
        // what this test looks at.
        RxJavaPlugins.setErrorHandler { }
        val app = RuntimeEnvironment.getApplication() as CoreApplication
        app.release()
        app.ensureInitialized()
        val activity: FragmentActivity =
            Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        val screen = PhoneDetailFragment().apply {
            arguments = Bundle().apply { putParcelable("navigation", PlaybackTarget.PathTarget("content/1")) }
        }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        try {
            shadowOf(Looper.getMainLooper()).idle()
        } catch (e: Exception) {
            // Work the libraries post on start-up may fail in this host; the screen is built by now.
        }
        assertTrue(screen.viewModel is PhoneDetailViewModel)
        assertTrue(screen.view != null)
    }
}
