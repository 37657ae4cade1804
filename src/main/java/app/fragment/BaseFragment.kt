package app.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import analytics.AnalyticsController
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

/**
 * The base of the TV screens: reports its screen each time it starts (see [ScreenReportLauncher])
 * and becomes active while resumed, through [ActiveStateFlatMapLambda] and [ActiveStateApplier].
 */
abstract class BaseFragment : Fragment() {

    /** Set by the screen's injector; screens without analytics leave it unset. */
    lateinit var analyticsController: AnalyticsController

    /** The screen reported on start; null reports nothing. */
    open val screenName: String?
        get() = null

    /** Set after the first report, so later reports wait for the screen to settle. */
    var hasPendingUpdate = false

    /** Whether this screen is the active one. */
    var activated = false
        private set

    private val activeFlags = MutableStateFlow(false)

    /** Subscriptions made while started; disposed in onStop. */
    private val startedDisposables = CompositeDisposable()

    /** Keeps the given subscriptions until the screen stops. */
    fun addDisposables(vararg disposables: Disposable) {
        startedDisposables.addAll(*disposables)
    }

    fun setActive() {
        if (!activated) {
            activated = true
            onActive()
        }
    }

    fun setInactive() {
        if (activated) {
            activated = false
            onInactive()
        }
    }

    /** The screen became the active one. */
    open fun onActive() {
    }

    /** The screen stopped being the active one. */
    open fun onInactive() {
    }

    /**
     * Asked by the activity on back press: true when the screen has handled it itself.
     */
    open fun isActiveState(): Boolean = false

    /** Reports a view of the screen to analytics, when the screen was given them. */
    open fun trackScreenView(page: String) {
        if (::analyticsController.isInitialized) {
            analyticsController.logScreenView(requireActivity(), page)
        }
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch { ScreenReportLauncher(this@BaseFragment)() }
        val applier = ActiveStateApplier(this)
        val flatMap = ActiveStateFlatMapLambda(this)
        lifecycleScope.launch {
            activeFlags
                .transformLatest { active -> flatMap(this, active) }
                .collect { active -> applier.invoke(active) }
        }
    }

    override fun onResume() {
        super.onResume()
        activeFlags.value = true
    }

    override fun onPause() {
        activeFlags.value = false
        super.onPause()
    }

    override fun onStop() {
        startedDisposables.clear()
        super.onStop()
    }
}
