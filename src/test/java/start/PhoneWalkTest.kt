package start

import android.app.Activity
import android.graphics.Rect
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.ui.fragments.NotificationOverlayDialog
import com.google.firebase.FirebaseApp
import no.amedia.direktesport.R
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import testing.Browser
import testing.ConfiguredApp
import testing.Notifications
import testing.Screens

/**
 * The phone app on a phone of 360 by 740 dp, drawn as a device draws it, walked by touch from its launcher through
 * the sign-in, the tabs, a title's detail with its rating dialog and a search: every control shown on the way has a
 * size and, outside a scrolling list, lies on the screen, and each one tapped is what a touch at its middle reaches.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhoneWalkTest {

    /** "Not now" suspends the in-app message: "seen" has the stand-in show it again to the tests after. */
    @After
    fun tearDown() {
        FirebaseApp.clearInstancesForTest()
        Notifications.reset()
    }

    @Test
    fun everyScreenOnTheWayInIsTouchable() {
        Browser.install()
        PhoneApp.start(null)
        val main = PhoneApp.top() as FragmentActivity
        val screen = main.window.decorView
        closeOverlay(main)
        tap(screen, "Log in")
        PhoneApp.waitFor("the settings") { "Streaming quality" in Screens.texts(screen) }
        tap(screen, "Log in")
        check(Browser.signIn(mapOf("username" to "anna", "password" to "fjord2024")) == null)
        PhoneApp.waitFor("the signed-in settings") { "Log out" in Screens.texts(screen) }
        // Anna's own in-app message comes up; the phone's Back then leaves the settings for the home.
        closeOverlay(main)
        back(main)
        tap(screen, R.id.navigation_item_my_list)
        tap(screen, R.id.navigation_item_home)
        tap(screen, "See more")
        tap(screen, R.id.btn_rating)
        PhoneApp.waitFor("the rating dialog") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btn_rate_up)?.isShown == true }
        val rating = ShadowDialog.getLatestDialog()
        tap(rating.window!!.decorView, R.id.rating_popup_close)
        PhoneApp.waitFor("the rating dialog to close") { !rating.isShowing }
        back(main)
        tap(screen, R.id.navigation_item_search)
        tap(screen, "Sport")
        PhoneApp.waitFor("the sports search") { "Bergen vs Tromso" in Screens.texts(screen) }
    }

    /** The start's in-app message covers the screen in its own window until the user answers it with "Not now". */
    private fun closeOverlay(activity: FragmentActivity) {
        val overlay = { activity.supportFragmentManager.fragments.filterIsInstance<NotificationOverlayDialog>().firstOrNull { it.dialog?.isShowing == true } }
        PhoneApp.waitFor("the in-app message") { overlay() != null }
        tap(overlay()!!.dialog!!.window!!.decorView, "Not now")
        PhoneApp.waitFor("the in-app message to close") { overlay() == null }
    }

    private fun back(activity: Activity) {
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
    }

    private fun tap(screen: View, text: String) {
        PhoneApp.waitFor(text) { Screens.clickable(screen, text) != null }
        tap(screen, Screens.clickable(screen, text)!!)
    }

    private fun tap(screen: View, id: Int) {
        PhoneApp.waitFor("the control ${screen.resources.getResourceEntryName(id)}") { screen.findViewById<View>(id)?.isShown == true }
        tap(screen, screen.findViewById<View>(id)!!)
    }

    /** Checks the screen's controls, then taps [control] at its middle, as a finger does. */
    private fun tap(screen: View, control: View) {
        checkControls(screen)
        val (x, y) = placeOf(control, screen).let { it.exactCenterX() to it.exactCenterY() }
        val now = SystemClock.uptimeMillis()
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0))
        // The view that takes a tap shows itself pressed until the main looper runs on.
        check(control.isPressed) { "${describe(control)} is not reached by a touch at its middle ($x, $y)" }
        ConfiguredApp.idle(1_000)
    }

    /** Each shown clickable view has a size and, outside a scrolling list, lies on the screen. */
    private fun checkControls(screen: View) {
        fun walk(view: View, inList: Boolean) {
            if (!view.isShown) return
            if (view.isClickable) {
                check(view.width > 0 && view.height > 0) { "${describe(view)} is 0 px: ${view.width}x${view.height}" }
                val place = placeOf(view, screen)
                check(inList || Rect(0, 0, screen.width, screen.height).contains(place)) { "${describe(view)} is off the screen: $place" }
            }
            val scrolls = inList || view.canScrollVertically(1) || view.canScrollVertically(-1) ||
                view.canScrollHorizontally(1) || view.canScrollHorizontally(-1)
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i), scrolls)
        }
        walk(screen, false)
    }

    private fun placeOf(view: View, screen: View): Rect {
        val at = IntArray(2).also(view::getLocationInWindow)
        return Rect(at[0], at[1], at[0] + view.width, at[1] + view.height)
    }

    private fun describe(view: View): String {
        val id = if (view.id == View.NO_ID) "" else view.resources.getResourceEntryName(view.id)
        return "${view.javaClass.simpleName} $id \"${(view as? TextView)?.text ?: view.contentDescription ?: ""}\""
    }
}
