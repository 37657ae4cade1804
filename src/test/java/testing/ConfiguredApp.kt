package testing

import android.os.Looper
import app.config.ConfigController
import app.glide.generated.StringFormatter
import app.session.state.SessionState
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import core.CoreApplication
import core.CoreComponent
import java.lang.reflect.Proxy
import java.time.Duration
import kotlinx.coroutines.flow.MutableStateFlow
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import session.SessionStateHolder
import session3.ViewingSessionController

/**
 * The app's own graph (core.CoreApplication) on the backend stand-in, with its config loaded: the
 * Firebase app the config's error path needs is initialised here, and [stop] clears it again.
 */
object ConfiguredApp {

    val app: CoreApplication get() = RuntimeEnvironment.getApplication() as CoreApplication

    fun start(): CoreComponent {
        System.setProperty(CoreApplication.BACKEND_PROPERTY, Backend.url)
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, FirebaseOptions.Builder().setApplicationId("1:1:android:1")
                .setProjectId("test").setApiKey("AIzaSyA0000000000000000000000000000000").build())
        }
        app.release()
        app.ensureInitialized()
        val config = app.coreComponent.getAnalyticsTracker().getController(ConfigController::class)
        config.start()
        idle(20_000) { config.currentConfig() != null }
        return app.coreComponent
    }

    fun stop() = FirebaseApp.clearInstancesForTest()

    /** The app's strings, as its StringFormatter gives them. */
    val texts = object : StringFormatter {
        override fun formatString(id: Int, vararg args: Any?) = app.getString(id, *args)
        override fun formatPlural(id: Int, count: Int, vararg args: Any?) = app.resources.getQuantityString(id, count, *args)
    }

    /** A session holder whose session manager (a proxy) reports a signed-out viewer. */
    fun signedOut(): SessionStateHolder = session(SessionState.Idle)

    /** A session holder whose session manager (a proxy) reports [state] and nothing else. */
    fun session(state: SessionState): SessionStateHolder {
        val session = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ViewingSessionController::class.java)) { _, method, _ ->
            when (method.name) {
                "getState" -> MutableStateFlow(state)
                "getCurrentSession" -> state
                else -> error("unexpected call ${method.name}")
            }
        } as ViewingSessionController
        return SessionStateHolder().apply { onSessionChanged(session) }
    }

    /**
     * Runs the main looper until [done] holds or [ms] have passed, its clock moving on as the time passes (as a
     * device's does: click throttles, polls and countdowns wait on it).
     */
    fun idle(ms: Long, done: () -> Boolean = { false }) {
        val end = System.currentTimeMillis() + ms
        var last = System.currentTimeMillis()
        while (System.currentTimeMillis() < end && !done()) {
            val now = System.currentTimeMillis()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last))
            last = now
            Thread.sleep(20)
        }
    }
}
