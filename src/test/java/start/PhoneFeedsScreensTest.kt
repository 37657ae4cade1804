package start

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.di12.MyListFragment
import app.di9.BasePhoneFeedsFragment
import app.di9.DetailFragmentFactory
import app.feeds.CategoryFeedsViewModel
import app.feeds.MyListViewModel
import core.CoreApplication
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import no.tv2.android.phone.ui.main.MainActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.Backend

/**
 * The phone's feeds screens (HOME/CATEGORY and My list) are injected from their own graphs when
 * they attach, build their view models and lay out their list.
 */
@RunWith(RobolectricTestRunner::class)
class PhoneFeedsScreensTest {

    private lateinit var activity: FragmentActivity

    @Before
    fun startPhone() {
        System.setProperty(CoreApplication.BACKEND_PROPERTY, Backend.url)
        // The start of the app's libraries may fail in this host (no Firebase app); that is not
        // what this test looks at.
        RxJavaPlugins.setErrorHandler { }
        val app = RuntimeEnvironment.getApplication() as CoreApplication
        app.release()
        app.ensureInitialized()
        activity = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
    }

    @After
    fun reset() {
        RxJavaPlugins.reset()
    }

    @Test
    fun homeScreenIsInjectedAndBuildsItsViewModel() {
        val screen = show(DetailFragmentFactory().apply { arguments = Bundle().apply { putString("title", "") } })
        assertTrue(screen.viewModel is CategoryFeedsViewModel)
        assertTrue(screen.binding != null)
    }

    @Test
    fun myListScreenIsInjectedAndBuildsItsViewModel() {
        val screen = show(MyListFragment().apply { arguments = Bundle().apply { putString("title", ""); putBoolean("no_cache", true) } })
        assertTrue(screen.viewModel is MyListViewModel)
        assertTrue(screen.binding != null)
    }

    private fun <F : BasePhoneFeedsFragment<*>> show(screen: F): F {
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen as Fragment).commitNow()
        try {
            shadowOf(Looper.getMainLooper()).idle()
        } catch (e: Exception) {
            // Work the libraries post on start-up may fail in this host; the screen is built by now.
        }
        return screen
    }
}
