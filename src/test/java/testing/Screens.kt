package testing

import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import core.CoreApplication
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Starts an activity of the manifest on the app's own graph (core.CoreApplication) against the backend stand-in. */
object Screens {

    /**
     * Starts [type] with the [extras] its navigator puts, in TV mode when [tv], and runs the main looper until
     * [ready] holds (at most 20 s) or, without [ready], for 2 s.
     */
    fun <A : FragmentActivity> start(
        tv: Boolean,
        type: Class<A>,
        ready: ((A) -> Boolean)? = null,
        extras: Intent.() -> Unit,
    ): A {
        System.setProperty(CoreApplication.BACKEND_PROPERTY, Backend.url)
        val app = RuntimeEnvironment.getApplication() as CoreApplication
        if (tv) {
            RuntimeEnvironment.setQualifiers("+television")
            val uiModeManager = app.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
            shadowOf(uiModeManager).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION)
        }
        // The graph was built before the backend address and the UI mode were set here.
        app.release()
        app.ensureInitialized()
        val activity = Robolectric.buildActivity(type, Intent(app, type).apply(extras)).setup().get()
        if (ready == null) ConfiguredApp.idle(2_000) else ConfiguredApp.idle(20_000) { ready(activity) }
        return activity
    }

    /** Clicks the first clickable view that holds a shown [text], as a user would. */
    fun click(root: View, text: String) {
        clickable(root, text)!!.performClick()
    }

    /** The first clickable view below [root] that holds a shown [text] (the text's view or a parent). */
    fun clickable(root: View, text: String): View? {
        fun clickable(view: View?): View? = if (view == null || view.isClickable) view else clickable(view.parent as? View)
        fun find(view: View): View? = when {
            !view.isShown -> null
            view is TextView && view.text.toString() == text -> clickable(view)
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        return find(root)
    }

    /** The texts shown in [view] and below it. */
    fun texts(view: View): List<String> = mutableListOf<String>().also { collect(view, it) }

    private fun collect(view: View, into: MutableList<String>) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) into += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), into)
    }
}
