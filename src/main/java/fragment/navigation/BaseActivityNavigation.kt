/*
 * Routes navigation events from a shared event source to handler functions bound to a
 * FragmentActivity. On construction it collects event lists in the activity's lifecycle scope,
 * keeps only events whose action has a handler, and passes non-empty lists to handleNavigation.
 * Handlers come from the common map merged with the subclass map. Each event passed to a handler
 * is marked consumed, and the list is then emitted back to the source.
 */
package fragment.navigation

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import navigation2.NavigationAction
import navigation2.NavigationEvent
import navigation2.NavigationEventSource
import timber.log.Timber

abstract class BaseActivityNavigation(val activity: FragmentActivity, private val eventsSource: NavigationEventSource) {

    abstract fun getTransactionFactories(): Map<NavigationAction, (NavigationEvent) -> Unit>

    /**
     * Built on first access, which only happens once an event list arrives. With Map plus, a
     * subclass entry for the same action replaces the common one.
     */
    private val transactionsFactories by lazy {
        commonTransactionsFactories() + getTransactionFactories()
    }

    init {
        activity.lifecycleScope.launch {
            eventsSource.getEvents()
                    .map { events -> events.filter { transactionsFactories.containsKey(it.action) } }
                    .filter { it.isNotEmpty() }
                    .onEach { navigationEvents -> handleNavigation(navigationEvents) }
                    .launchIn(this)
        }
    }

    /**
     * Logs the failure and returns false instead of letting any exception from startActivity
     * escape to the caller.
     */
    fun tryStartActivity(intent: Intent): Boolean {
        return try {
            activity.startActivity(intent)
            true
        } catch (e: Exception) {
            Timber.tag(TAG).e(e)
            false
        }
    }

    /**
     * While the activity is in picture-in-picture mode no event is handled or marked consumed, but
     * the list is still emitted back. Consumed is set before the lookup, so an event without a
     * factory is also marked consumed.
     */
    private fun handleNavigation(navigationEvents: List<NavigationEvent>) {
        navigationEvents
                .filter { !it.consumed && !activity.isInPictureInPictureMode }
                .forEach {
                    it.consumed = true

                    val transactionFactory = transactionsFactories[it.action]

                    if (transactionFactory == null) {
                        Timber.tag(TAG).d("handleNavigation transactionFactory not found for ${it.action}")
                        return@forEach
                    }

                    transactionFactory(it)
                }

        // Returns the same event objects, with their updated consumed flags, to the source.
        eventsSource.emit(navigationEvents)
    }

    private fun commonTransactionsFactories(): Map<NavigationAction, (NavigationEvent) -> Unit> {
        return mapOf(
            NavigationAction.EXTERNAL_APP   to DeepLinkNavigationHandler(this),
            NavigationAction.DEV_SETTINGS   to DevSettingsNavigationHandler(this)
        )
    }

    companion object {
        private const val TAG = "BaseActivityNavHelper"
    }
}
