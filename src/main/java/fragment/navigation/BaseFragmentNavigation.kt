/*
 * Turns navigation events from an event source into fragment transactions on one container. resume
 * starts collecting events whose action has a transaction factory. While resumed, each unconsumed
 * event is handled at once; before that it is queued until resume replays it. Handling a root
 * event first unwinds the back stack; otherwise it builds a fragment, replaces the current one
 * unless it shows the same screen, and names the back stack entry "root;tag" or "other;tag".
 * attach must run before any handling, since the lateinit listener is called throughout.
 */
package fragment.navigation

import android.os.Bundle
import androidx.annotation.AnimRes
import androidx.annotation.IdRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import navigation2.NavigationAction
import navigation2.NavigationEvent
import navigation2.NavigationEventSource
import no.amedia.direktesport.R
import no.tv2.android.lib.commontoolkit.extensions.hideKeyboard
import tracking.ScreenTracked
import tracking.ScreenTrackedPage

abstract class BaseFragmentNavigation(
  protected val activity: FragmentActivity,
  protected val eventSource: NavigationEventSource,
  @IdRes private val containerId: Int
) {
  interface FragmentNavigationListener {
    fun onRootStateChanged(atRoot: Boolean)
    fun onFragmentShown(currentFragment: Fragment)
    fun setTitle(backTitle: String)
  }

  val fragmentManager: FragmentManager = activity.supportFragmentManager
  internal val backStackListener = BackStackListener(this)
  protected lateinit var fragmentNavigationListener: FragmentNavigationListener
  var resumeJob: Job? = null
  /**
   * Decides whether handleNavigationEvents runs an event now or queues it in pendingEvents; resume
   * sets it to true.
   */
  var resumed = false
  private val pendingEvents = ArrayList<NavigationEvent>()
  /**
   * True only while handleNavigation pops or builds, so subclasses can tell a navigation-driven
   * change apart.
   */
  protected var navigating: Boolean = false

  private data class FragmentTransitionSet(
    @AnimRes val enter: Int,
    @AnimRes val exit: Int,
    @AnimRes val popEnter: Int,
    @AnimRes val popExit: Int
  )

  /**
   * Lazy so the subclass's createTransactionFactories runs on first use, after the subclass is
   * fully constructed, not during this base constructor.
   */
  private val transactionFactories: Map<NavigationAction, ViewFragmentTransaction> by lazy { createTransactionFactories() }

  fun attach(fragmentNavigationListener: FragmentNavigationListener) {
    fragmentManager.addOnBackStackChangedListener(backStackListener)
    this.fragmentNavigationListener = fragmentNavigationListener
    // At root when the container holds no fragment, or one (restored with the activity) that
    // handleNavigation added as a root.
    fragmentNavigationListener.onRootStateChanged(fragmentManager.findFragmentById(containerId)?.arguments?.getBoolean("root") ?: true)
  }

  /**
   * Called by [BackStackListener]: after a push or pop the listener learns the root state (the
   * root fragment alone is at root), the fragment now shown and its title.
   */
  internal fun onBackStackChanged() {
    // One entry or fewer counts as root: each handled event that shows a new screen adds exactly
    // one entry, so a single entry is the first fragment.
    fragmentNavigationListener.onRootStateChanged(fragmentManager.backStackEntryCount <= 1)
    fragmentManager.findFragmentById(containerId)?.let { fragmentNavigationListener.onFragmentShown(it) }
    updateTitle()
  }

  abstract fun createTransactionFactories(): Map<NavigationAction, ViewFragmentTransaction>

  /**
   * Walks fragments from the last added to the first, returning the topmost visible one that is
   * not a dialog; null when none qualifies.
   */
  protected fun findCurrentFragment(): Fragment? {
    val fragments = fragmentManager.fragments
    for (i in fragments.indices.reversed()) {
      val fragment: Fragment? = fragments[i]
      if (fragment != null && fragment.isVisible && fragment !is DialogFragment) {
        return fragment
      }
    }
    return null
  }

  /**
   * Consumed events are skipped, but the whole list, including events just flagged consumed, is
   * emitted back to the source.
   */
  private fun handleNavigationEvents(events: List<NavigationEvent>) {
    events
        .filter { !it.consumed }
        .forEach {
          if (resumed) handleNavigation(it) else pendingEvents.add(it)
        }
    eventSource.emit(events)
  }

  private fun handleNavigation(event: NavigationEvent) {
    activity.hideKeyboard()
    event.consumed = true
    // An action with no factory is only logged; the event is already flagged consumed, and no
    // fragment changes.
    val factory = transactionFactories[event.action]
    if (factory == null) {
      l40.a_2.a.n("FragmentNavHelper")
      l40.a_2.a.d("handleNavigation transactionFactory not found for ${event.action}")
      return
    }

    // Flushes earlier commits so the back stack count and names below reflect them before any
    // popping.
    fragmentManager.executePendingTransactions()

    navigating = true
    if (event.isRoot && fragmentManager.backStackEntryCount > 0) {
      // pop all the way till we reach the tag
      var rootTag: String? = null
      var rootTagPoppedTo = false
      var nonRootSeen = false
      var tag: String? = null
      // Scans from the top. tag holds the name of the entry just above the current one. Example:
      // for [root;home, other;a, other;b] and a root event with tag home, the scan ends with tag
      // other;a and pops inclusive to it, leaving home on top. For [root;home, other;a] and tag
      // news, there is no match and rootTag becomes root;home, so the stack pops back to home and
      // news is then added above it.
      for (i in fragmentManager.backStackEntryCount - 1 downTo 0) {
        val name = fragmentManager.getBackStackEntryAt(i).name!!
        // Entry names look like "kind;tag"; index 1 is the factory tag, and trailing empty pieces
        // are dropped.
        val split = name.split(";".toRegex()).dropLastWhile { it.isEmpty() }
        if (split.getOrNull(1) == factory.tag) {
          if (tag != null) {
            val currentAsCallback = fragmentManager.findFragmentById(containerId) as? ActionCallback
            currentAsCallback?.run()

            fragmentManager.popBackStackImmediate(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
          }
          rootTagPoppedTo = true
          break
        }
        if (name.startsWith("root")) {
          if (rootTag == null && nonRootSeen) rootTag = name
        } else {
          nonRootSeen = true
        }
        tag = name
      }
      if (!rootTagPoppedTo && rootTag != null) {
        // Flag 0 keeps the named root entry, so the new fragment is pushed directly above it.
        fragmentManager.popBackStackImmediate(rootTag, 0)
      }
      // On a match the existing fragment is reused: the updater receives the event and that
      // fragment, no transaction is built, and the title is refreshed even when nothing was
      // popped.
      if (rootTagPoppedTo) {
        val currentlyAttachedFragment: Fragment? = fragmentManager.findFragmentById(containerId)
        factory.updater?.takeIf { currentlyAttachedFragment != null }?.let { it(event, currentlyAttachedFragment!!) }
        updateTitle()
        navigating = false
        return
      }
    }
    val transaction = fragmentManager.beginTransaction()
    // If the transition contains a transitionView we need to use the
    // FragmentTransaction.addSharedElement variant.
    event.transitionImageView?.let {
      transaction.setReorderingAllowed(true)
      transaction.addSharedElement(it, it.transitionName)
    }

    // Any other animation value yields null, so no custom animations are set.
    val transitionSet = when (factory.animation) {
      TransitionAnimation.FADE -> {
        FragmentTransitionSet(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out)
      }
      TransitionAnimation.SLICE_FROM_RIGHT -> {
        FragmentTransitionSet(R.anim.slide_in_from_right, R.anim.no_animation, R.anim.no_animation, R.anim.slide_out_to_right)
      }
      TransitionAnimation.SLIDE_FROM_BOTTOM -> {
        FragmentTransitionSet(R.anim.transition_slide_in_from_bottom,
            R.anim.no_animation,
            R.anim.no_animation,
            R.anim.transition_slide_out_bottom)
      }
      else -> null
    }
    transitionSet?.run {
      transaction.setCustomAnimations(enter, exit, popEnter, popExit)
    }
    // creator must return a fragment for this event. Existing arguments are kept; "root" is read
    // back by attach after a restore.
    val fragment = factory.creator(event)!!.apply {
      arguments = (arguments ?: Bundle()).apply {
        putString("anchor_id", event.anchor)
        putBoolean("root", event.isRoot)
      }
    }
    val currentFragment = fragmentManager.findFragmentById(containerId)
    // Two fragments with equal screen ids add no back stack entry and leave the current fragment
    // in place.
    val isSamePage = if (currentFragment is ScreenTrackedPage && fragment is ScreenTrackedPage) {
      currentFragment.screenId() == fragment.screenId()
    } else {
      false
    }
    if (!isSamePage) {
      replaceFragment(transaction, currentFragment, fragment, factory.tag)
      val addToBackStackWithRoot = event.isRoot
      if (addToBackStackWithRoot) {
        // These names feed the root scan above: the "root" prefix and the tag after the semicolon.
        transaction.addToBackStack("root;${factory.tag}")
      } else {
        transaction.addToBackStack("other;${factory.tag}")
      }
    }
    navigating = false
    // commit only schedules the transaction, so the listener hears about the fragment before it is
    // attached.
    fragmentNavigationListener.onFragmentShown(fragment)
    transaction.commit()
  }

  /**
   * Only ScreenTracked fragments set a title; otherwise the previous title stays.
   */
  protected fun updateTitle() {
    val currentFragment = fragmentManager.findFragmentById(containerId)
    if (currentFragment is ScreenTracked) {
      fragmentNavigationListener.setTitle(currentFragment.screenTitle())
    }
  }

  /**
   * The outgoing fragment's ActionCallback runs before it is removed; newFragment must be
   * non-null.
   */
  protected open fun replaceFragment(
    transaction: FragmentTransaction,
    currentFragment: Fragment?,
    newFragment: Fragment?,
    tag: String
  ) {
    currentFragment?.apply {
      (this as? ActionCallback)?.run()
      transaction.remove(this)
    }
    transaction.add(containerId, newFragment!!, tag)
  }

  fun resume() {
    // Collection runs in the activity's lifecycle scope and is kept in resumeJob; events for
    // unknown actions and empty lists never reach handleNavigationEvents.
    resumeJob = activity.lifecycleScope.launch {
      eventSource.getEvents()
          .map { events -> events.filter { transactionFactories.containsKey(it.action) } }
          .filter { it.isNotEmpty() }
          .onEach { handleNavigationEvents(it) }
          .launchIn(this)
    }
    resumed = true

    // Queued events are replayed in arrival order and then cleared, so none runs twice.
    pendingEvents.forEach {
      handleNavigation(it)
    }
    pendingEvents.clear()
  }
}
