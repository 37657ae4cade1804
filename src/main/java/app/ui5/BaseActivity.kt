/*
 * Base activity that serves resources from a wrapped context and can defer back presses to a
 * fragment. attachBaseContext wraps the incoming context with ContextHelper.wrapContext, keeps the
 * wrapper and attaches it, and getResources reads from that wrapper. The AppCompat delegate is
 * built with the same wrap function. The injected controllers must be set before a back press or
 * leave hint arrives.
 */
package app.ui5

import analytics.AnalyticsController
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import core.CoreApplication as BaseApplication
import app.controllers.NavigationController
import app.fragment.BaseFragment
import app.restring.RestringWrap
import androidx.appcompat.app.DelegateImpl
import app.strings.ContextHelper
import javax.inject.Inject
import disposable.a_2

open class BaseActivity : AppCompatActivity() {

    @Inject
    lateinit var analyticsController: AnalyticsController

    @Inject
    lateinit var navigationController: NavigationController

    private val disposables = a_2()

    /**
     * Lazy, so the framework delegate is fetched and wrapped only on the first getDelegate call.
     */
    private val delegateLazy = lazy { DelegateImpl(super.getDelegate(), this, ContextHelper::wrapContext) }

    /**
     * Assigned in attachBaseContext, so getResources fails if called before the activity is
     * attached.
     */
    private lateinit var contextWithDynamicStrings: ContextWrapper

    override fun getDelegate(): AppCompatDelegate = delegateLazy.value

    override fun attachBaseContext(newBase: Context) {
        val restring = RestringWrap.get(newBase.applicationContext as BaseApplication)
        // The cast throws ClassCastException if wrapContext returns a Context that is not a
        // ContextWrapper.
        contextWithDynamicStrings = ContextHelper.wrapContext(newBase) as ContextWrapper
        super.attachBaseContext(contextWithDynamicStrings)
    }

    override fun getResources(): Resources = contextWithDynamicStrings.resources

    override fun onBackPressed() =
        when {
            // A null session, which is the default, or an inactive one falls through to the logged
            // default handling.
            getActiveSession()?.isActiveState() == true -> {
                // The active fragment handles the back press itself.
            }

            else -> {
                analyticsController.logNativeBackButton()
                super.onBackPressed()
            }
        }

    override fun onStop() {
        super.onStop()
        disposables.dispose()
    }

    /**
     * Subclasses override this to expose a fragment that takes over back presses while active.
     */
    open fun getActiveSession(): BaseFragment? = null

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        analyticsController.analyticsFeedTracker.promotionsBuffer.accept(Unit)
    }
}
