/*
 * Turns navigation events into dialog popups for one activity. A subclass maps each
 * NavigationAction to a PopupTransaction, and while the activity is started, events for mapped
 * actions are handled in order. Each unconsumed event is marked consumed, then sent to the
 * transaction's custom callback or used to update, replace or add the dialog under its tag. The
 * handled list is then emitted back to eventSource.
 */
package fragment.navigation

import androidx.fragment.app.a_2
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.flow.launchCollect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import navigation2.NavigationAction
import navigation2.NavigationEvent
import navigation2.NavigationEventSource

abstract class PopupNavigation(
    activity: FragmentActivity,
    private val eventSource: NavigationEventSource,
) {
    private val fragmentManager: FragmentManager = activity.supportFragmentManager

    /**
     * While false, received lists are skipped entirely: no event is marked consumed and nothing is
     * emitted back.
     */
    var active = true

    /**
     * Lazy, so the abstract createTransactions runs on first use rather than inside this base
     * constructor, before a subclass has set its own fields.
     */
    private val popupTransactions by lazy {
        createTransactions()
    }

    init {
        // launchWhenStarted suspends collection while the activity is below STARTED. Lists left
        // empty after filtering are dropped.
        activity.lifecycleScope.launchWhenStarted {
            launchCollect(
                eventSource.getEvents().map { events ->
                    events.filter { popupTransactions.containsKey(it.action) }
                }.filter { it.isNotEmpty() }.onEach { events ->
                    handleNavigationEvents(events)
                }
            )
        }
    }

    abstract fun createTransactions(): Map<NavigationAction, PopupTransaction>

    private fun handleNavigationEvents(navigationEvents: List<NavigationEvent>) {
        if (active) {
            // Already consumed events are skipped, so a list seen twice does not open a dialog
            // twice.
            navigationEvents.filter { !it.consumed }.forEach { event ->
                event.consumed = true
                val transactionFactory = popupTransactions[event.action]
                if (transactionFactory != null) {
                    if (transactionFactory.custom != null) {
                        // A custom callback replaces all tag-based handling for this event.
                        transactionFactory.custom.invoke(fragmentManager)
                    } else {
                        // Pending transactions run first so that a dialog from an earlier,
                        // unexecuted transaction is found by its tag.
                        fragmentManager.executePendingTransactions()
                        val currentPopup = fragmentManager.findFragmentByTag(transactionFactory.tag) as? DialogFragment
                        if (currentPopup != null) {
                            if (transactionFactory.updater != null) {
                                transactionFactory.updater.invoke(event, currentPopup)
                                // The updater changes the existing dialog in place, and no new
                                // dialog is created for this event.
                                return@forEach
                            }
                            // The hooks run before dismissNow, which removes the dialog at once so
                            // the new one can reuse the tag. If dismissCurrent is false, a second
                            // dialog is added under the same tag.
                            if (transactionFactory.dismissCurrent) {
                                (currentPopup as? Dismissable)?.dismiss()
                                transactionFactory.dismisser?.invoke(currentPopup)
                                // Remove the visible dialog
                                currentPopup.dismissNow()
                            }
                        }

                        // creator may return null to show nothing. A Fragment that is not a
                        // DialogFragment makes this cast throw.
                        val dialog = transactionFactory.creator(event) as DialogFragment?
                        if (dialog != null) {
                            val transction1 = a_2(fragmentManager)
                            if (transactionFactory.addToBackStack) {
                                transction1.d(transactionFactory.tag)
                            }
                            dialog.show(transction1, transactionFactory.tag)
                        }
                    }
                } else {
                    val logger = l40.a_2.a
                    logger.n("PopupNavigationEvent")
                    logger.d("handleNavigation transactionFactory not found for ${event.action}")
                }
            }
            eventSource.emit(navigationEvents)
        }
    }

    /**
     * Does nothing when no fragment has the tag. Otherwise customDismiss receives the fragment
     * before the transaction calls.
     */
    fun removeFragmentByTag(fragmentTag: String, customDismiss: ((Fragment) -> Unit)? = null) {
        val fragment = fragmentManager.findFragmentByTag(fragmentTag)
        if (fragment != null) {
            customDismiss?.invoke(fragment)
            val fragmentTransaction = a_2(fragmentManager)
            fragmentTransaction.n(fragment)
            fragmentTransaction.e()
        }
    }

    /**
     * Shows a dialog fragment with the given tag.
     *
     * @param fragment The fragment to show.
     * @param tag The tag to assign to the fragment transaction.
     * @param removeAndRecreate If true, an existing fragment with the same tag is removed first.
     * @param addToBackStack If true, the fragment transaction will be added to the back stack.
     */
    fun showDialog(
        fragment: DialogFragment,
        tag: String,
        removeAndRecreate: Boolean = true,
        addToBackStack: Boolean = false,
    ) {
        // By default, any fragment already under this tag goes through removeFragmentByTag first.
        if (removeAndRecreate) {
            removeFragmentByTag(tag)
        }
        val transaction = a_2(fragmentManager)
        if (addToBackStack) {
            transaction.d(tag)
        }
        fragment.show(transaction, tag)
    }

    companion object {
    }
}
