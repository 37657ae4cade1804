/*
 * Runs the TV main screen: a collapsible side menu fragment in the headers dock and a main content
 * fragment in the scale frame, both inside one browse frame. Focus moving between the two docks
 * opens or closes the menu, which resizes the menu, shifts content margins, scales the rows and
 * dims the content. An entrance state machine, built at the start of onCreate, advances as
 * lifecycle steps and main fragment load callbacks fire events. Its states toggle the progress
 * bar, prepare and end the main fragment's transition, and lock or unlock the menu grid.
 */
package no.tv2.android.tv.ui.main

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.Rect
import android.os.Bundle
import android.transition.Scene
import android.transition.TransitionInflater
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.activity.m_2
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.leanback.app.ProgressBarManager
import androidx.leanback.app.b_2
import androidx.leanback.transition.TransitionHelper
import androidx.leanback.widget.BrowseFrameLayout
import androidx.leanback.widget.ScaleFrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.tv.keys.TvKeyEventActivity
import app.ui5.ContentMapper
import app.ui5.PaginationListener
import app.ui5.PlaybackControllerProvider
import app.ui5.TvMenuItem
import app.glide.generated.DeviceModelFlags
import app.tv.main.BackStackListener
import menu.EntranceTransitionListener
import app.tv.main.EntranceTransitionPreDraw
import app.tv.main.FocusSearchListener
import app.tv.main.TransitionRunnable
import app.tv.main.TvMenuAdapter
import app.tv.main.UserMenuFragment
import no.amedia.direktesport.R
import no.tv2.android.tv.ui.customview.TvConfigLoadingView
import no.tv2.android.tv.ui.notifications.TvSmartNotificationView
import statemachine.EntranceStateMachine
import statemachine.EntranceStateMachine.Event
import statemachine.EntranceStateMachine.State
import statemachine.EntranceStateMachine.Transition

/**
 * Open so subclasses can override the empty hooks onEntranceTransitionPrepared and onMenuHidden.
 */
@SuppressLint("RestrictedApi", "LogNotTimber")
open class MainActivity2 : TvKeyEventActivity() {

    /**
     * Read in onCreate from the leanback rows-scale fraction. Used as the vertical scale of the
     * rows while the menu is open.
     */
    private var rowsScale = 0f

    /**
     * The state that onCreateEvent leaves. The meaning of the two boolean arguments is defined by
     * State.
     */
    private val startState = State("START", true, false)
    private val entranceInitState = State("ENTRANCE_INIT")
    /**
     * Entered from the init state by prepareEntranceEvent. It shows the leanback progress bar on
     * the root view while the entrance waits for data or views.
     */
    private val entranceOnPreparedState = object: State("ENTRANCE_ON_PREPARED", true, false) {
        override fun run() {
            entranceTransitionHelper.show()
        }
    }

    /**
     * Reached from the prepared state by onCreateViewEvent or mainFragmentCreatedEvent. It locks
     * the menu and puts the main fragment into transition preparation until the entrance is
     * performed.
     */
    private val entranceOnPreparedOnCreateViewState = object: State("ENTRANCE_ON_PREPARED_ON_CREATEVIEW") {
        override fun run() {
            menuFragment.disableAnimationsAndScrolling()
            mainFragmentAdapter.setEntranceTransitionState(false)
            mainFragmentAdapter.onTransitionPrepare()
        }
    }

    /**
     * Reached by startEntranceEvent, by screenDataReadyEvent, or by the eventless transition from
     * the prepared-on-create-view state. It hides the progress bar and schedules the entrance on
     * the next pre-draw.
     */
    private val entrancePerformState = object: State("STATE_ENTRANCE_PERFORM") {
        override fun run() {
            entranceTransitionHelper.hide()
            onExecuteEntranceTransition()
        }
    }

    /**
     * Reverses the lock taken when entering the prepared-on-create-view state: it ends the adapter
     * transition and re-enables the menu grid.
     */
    private val entranceOnEndedState = object: State("ENTRANCE_ON_ENDED") {
        override fun run() {
            mainFragmentAdapter.onTransitionEnd()
            menuFragment.enableGridInteraction()
        }
    }

    private val entranceCompleteState = State("ENTRANCE_COMPLETE", true, false)


    /**
     * Events fired from inside this class. The three public events below are exposed so other
     * classes can fire them.
     */
    private val onCreateEvent = Event("onCreate")
    private val onCreateViewEvent = Event("onCreateView")
    val prepareEntranceEvent = Event("prepareEntranceTransition")
    val startEntranceEvent = Event("startEntranceTransition")
    val entranceEndEvent = Event("onEntranceTransitionEnd")

    /**
     * Holds the transition inflated by internalCreateEntranceTransition. It is null until then, or
     * if inflation returned null.
     */
    var entranceTransition: Any? = null
    var mainFragment: Fragment? = null
    lateinit var menuFragment: UserMenuFragment
    lateinit var entranceScene: Scene
    lateinit var headersScene: Scene
    lateinit var mainScene: Scene
    /**
     * While non-null, isInMenuTransition is true. This blocks menu toggling on focus changes and
     * the menu's secondary action.
     */
    var menuTransitionToken: Any? = null
    /** The anchor of the section shown, marked in the menu. */
    var currentAnchorId: String? = null



    /**
     * Consulted only on the search key, to decide whether search is handled here.
     */
    lateinit var deviceInfoExt: DeviceModelFlags

    protected lateinit var configContainer: ViewStub

    /**
     * When present and visible, it gets first claim on focus entering the browse frame.
     */
    var configLoadingView: TvConfigLoadingView? = null

    lateinit var browseFrame: BrowseFrameLayout
    /**
     * Its pivot is set to 0,0 in onCreate, so vertical scaling shrinks the rows toward the
     * top-left corner.
     */
    private lateinit var scaleFrameLayout: ScaleFrameLayout

    val stateMachine = EntranceStateMachine()

    /**
     * Its root view is set in onCreate and cleared in onDestroy. The entrance states call show and
     * hide on it.
     */
    private val entranceTransitionHelper = ProgressBarManager()




    /**
     * A State despite its name. It is reached from the prepared state by
     * headerFragmentViewCreatedEvent and collapses the menu width.
     */
    val setEntranceStartStateEvent = object : State(
        "SET_ENTRANCE_START_STATE"
    ) {
        override fun run() {
            updateMenuWidth(false)
        }
    }

    private val headerFragmentViewCreatedEvent = Event("headerFragmentViewCreated")
    private val mainFragmentCreatedEvent = Event("mainFragmentViewCreated")

    /**
     * Fired by MainFragmentCallbacks.onLoadStart. In the prepared state it jumps straight to the
     * perform state.
     */
    private val screenDataReadyEvent = Event("screenDataReady")


    lateinit var rootView: View
    lateinit var smartNotification: TvSmartNotificationView
    /** Shown only under fragments that implement tvui.ShowsAdErrorContainer. */
    lateinit var adErrorContainer: View

    /**
     * Looked up in onCreate. Its id identifies the content side when focus moves in
     * onRequestChildFocus.
     */
    private lateinit var browseContainerDock: ViewGroup

    /**
     * Fades to 0.5 alpha while the menu is open and back to 0 when it closes, as a dim layer over
     * the content.
     */
    private lateinit var contentForeground: View
    lateinit var logoImage: ImageView

    /**
     * Whether the menu is open. It is written only by setHeadersOpen and decides where focus goes
     * when the frame is shown.
     */
    var headersOpen = false
    /**
     * Gates the row scaling in updateContentMargins, together with the adapter's scalingEnabled
     * flag.
     */
    private var entranceEnabled = true


    /**
     * The three sizes are read from resources in onCreate. Their difference drives the
     * notification offset.
     */
    private var menuContentMarginLeft = 0
    private var menuWidthExpanded = 0
    private var menuWidthCollapsed = 0


    /**
     * A fresh ContentMapper on first start. On recreation it is replaced by the restored main
     * fragment's playback controller.
     */
    var mainFragmentAdapter = ContentMapper()

    var menuItems : ArrayList<TvMenuItem> = arrayListOf()

    /**
     * Lazily resolved views. If focus lands on a view whose id matches one of them, the menu is
     * not toggled.
     */
    val topViewsFocusables = ArrayList<Function0<View?>>()
    private val bottomFocusables = ArrayList<Function0<View?>>()
    /** The views the bottom providers give now, those that exist. */
    val displayedViews: ArrayList<View>
        get() = bottomFocusables.mapNotNullTo(ArrayList()) { it() }

    // True while the menu grid or the main fragment is still scrolling
    val isVerticalScrolling: Boolean
        get() = menuFragment.gridView?.scrollState != RecyclerView.SCROLL_STATE_IDLE || mainFragmentAdapter.isScrolling()

    private var title: String = ""



    /**
     * Every state and transition is registered before any event is fired, because fireEvent
     * follows only the transitions added here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        stateMachine.addState(startState)
        stateMachine.addState(entranceInitState)
        stateMachine.addState(entranceOnPreparedState)
        stateMachine.addState(entranceOnPreparedOnCreateViewState)
        stateMachine.addState(entrancePerformState)
        stateMachine.addState(entranceOnEndedState)
        stateMachine.addState(entranceCompleteState)
        stateMachine.addState(setEntranceStartStateEvent)
        EntranceStateMachine.addTransition(startState, entranceInitState, onCreateEvent)
        EntranceStateMachine.addTransition(entranceInitState, entranceCompleteState, onCreateViewEvent)
        EntranceStateMachine.addTransition(entranceInitState, entranceOnPreparedState, prepareEntranceEvent)
        EntranceStateMachine.addTransition(entranceOnPreparedState, entranceOnPreparedOnCreateViewState, onCreateViewEvent)
        EntranceStateMachine.addTransition(entranceOnPreparedState, entrancePerformState, startEntranceEvent)
        // This transition has no event and is attached to both ends by hand, unlike the
        // addTransition calls. The same holds for the ended-to-complete link below.
        val entrancePerformTransition = Transition(entranceOnPreparedOnCreateViewState, entrancePerformState)
        entrancePerformState.addIncoming(entrancePerformTransition)
        entranceOnPreparedOnCreateViewState.addOutgoing(entrancePerformTransition)
        EntranceStateMachine.addTransition(entrancePerformState, entranceOnEndedState, entranceEndEvent)
        val entranceOnEndedTransition = Transition(entranceOnEndedState, entranceCompleteState)
        entranceCompleteState.addIncoming(entranceOnEndedTransition)
        entranceOnEndedState.addOutgoing(entranceOnEndedTransition)
        EntranceStateMachine.addTransition(entranceOnPreparedState, setEntranceStartStateEvent, headerFragmentViewCreatedEvent)
        EntranceStateMachine.addTransition(entranceOnPreparedState, entranceOnPreparedOnCreateViewState, mainFragmentCreatedEvent)

        EntranceStateMachine.addTransition(entranceOnPreparedState, entrancePerformState, screenDataReadyEvent)

        // Every registered state is queued as unfinished and processed before super.onCreate
        // restores fragments.
        stateMachine.unfinishedStates.addAll(stateMachine.states)
        stateMachine.runUnfinishedStates()

        super.onCreate(savedInstanceState)
        // Moves START to the init state. From there, onCreateViewEvent in onPostCreate leads
        // straight to complete unless prepareEntranceEvent fired first.
        stateMachine.fireEvent(onCreateEvent)
        menuContentMarginLeft = resources.getDimensionPixelOffset(R.dimen.menu_content_margin_left_expanded)
        menuWidthExpanded = resources.getDimensionPixelSize(R.dimen.menu_width_expanded)
        menuWidthCollapsed = resources.getDimensionPixelSize(R.dimen.menu_width_collapsed)

        setContentView(R.layout.tv_activity_main)

        supportFragmentManager.addOnBackStackChangedListener(menuBackStackListener)

        // With base and parent base both 1, this yields the plain fraction value as a float.
        rowsScale = resources.getFraction(R.fraction.lb_browse_rows_scale, 1, 1)

        // An empty scale frame means a fresh start, so only the menu is added here and
        // mainFragment stays null. Otherwise both fragments are recovered. The main fragment must
        // implement PlaybackControllerProvider with a non-null controller, or the cast or the !!
        // throws.
        if (supportFragmentManager.findFragmentById(R.id.scale_frame) == null) {
            menuFragment = UserMenuFragment()
            supportFragmentManager.commit {
                replace(R.id.browse_headers_dock, menuFragment)
                // This runs while the transaction is built, so the callbacks are attached before
                // the commit executes.
                mainFragmentAdapter.listener = MainFragmentCallbacks()
            }
        } else {
            menuFragment = supportFragmentManager.findFragmentById(R.id.browse_headers_dock) as UserMenuFragment
            mainFragment = supportFragmentManager.findFragmentById(R.id.scale_frame)
            mainFragmentAdapter = (mainFragment as PlaybackControllerProvider).getPlaybackController()!!
            mainFragmentAdapter.listener = MainFragmentCallbacks()
        }

        // The menu uses itemSecondaryAction for the menu-open selection handler and a no-op for
        // clicks.
        menuFragment.itemSecondaryAction = menuSelectionAction
        menuFragment.itemClickAction = defaultMenuSelectionAction

        rootView = findViewById(android.R.id.content)
        browseContainerDock = findViewById(R.id.browse_container_dock)
        smartNotification = findViewById(R.id.smart_notification)
        adErrorContainer = findViewById(R.id.ad_error_container)
        contentForeground = findViewById(R.id.content_foreground)
        configContainer = findViewById(R.id.config_container)

        // Leanback's progress bar attaches to this root when shown.
        entranceTransitionHelper.setRootView(rootView as ViewGroup)

        browseFrame = findViewById(R.id.browse_frame)
        logoImage = findViewById(R.id.logo)
        browseFrame.let { frame ->
            frame.setOnChildFocusListener(childFocusListener)
            frame.setOnFocusSearchListener(focusSearchListener)

            scaleFrameLayout = findViewById(R.id.scale_frame)
            scaleFrameLayout.pivotX = 0f
            scaleFrameLayout.pivotY = 0f
            // The three scenes are run by other classes. Entrance collapses the menu width, shows
            // the frame, then applies the open-menu layout. Headers opens the menu. Main closes it
            // and recolors the menu background.
            entranceScene = TransitionHelper.createScene(frame) {
                updateMenuWidth(false)
                setBrowseFrameVisible(true)
                applyHeadersState(true)
            } as Scene
            headersScene = TransitionHelper.createScene(frame) {
                applyHeadersState(true)
            } as Scene

            mainScene = TransitionHelper.createScene(frame) {
                applyHeadersState(false)
                updateBackgroundColor()
            } as Scene
        }

        // The notification gives the bottom providers through m_2.w, and its own button providers
        // become top focusables.
        bottomFocusables.addAll(m_2.w { smartNotification })
        topViewsFocusables.addAll(smartNotification.buttonProviders)
    }


    /**
     * Acts only when the visibility actually changes. Showing the frame hands focus to the menu or
     * the main fragment according to headersOpen. Hiding uses INVISIBLE, so the frame keeps its
     * layout space.
     */
    fun setBrowseFrameVisible(visible: Boolean) {
        if (visible && browseFrame.visibility != View.VISIBLE) {
            browseFrame.visibility = View.VISIBLE
            if (headersOpen) {
                menuFragment.view?.requestFocus()
            } else
                mainFragment?.view?.requestFocus()
        } else if (!visible && browseFrame.visibility != View.INVISIBLE) {
            browseFrame.visibility = View.INVISIBLE
        }
    }

    /**
     * Drops the fragment reference, detaches the progress bar root and removes the back stack
     * listener registered in onCreate.
     */
    override fun onDestroy() {
        mainFragment = null
        entranceTransitionHelper.setRootView(null)
        supportFragmentManager.removeOnBackStackChangedListener(menuBackStackListener)
        super.onDestroy()
    }

    /**
     * The search key is consumed only when the device flags support it. In every other case the
     * key goes to the parent activity.
     */
    final override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            if(deviceInfoExt.isSearchKeySupported){
                navigationController.search()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Does nothing until the menu fragment has a view. Menu focus is enabled only while the menu
     * is expanded, and the items and user layout are refreshed to match.
     */
    private fun updateMenuWidth(expanded: Boolean) {
        val menuView = menuFragment.view ?: return
        menuView.layoutParams = (menuView.layoutParams as ViewGroup.MarginLayoutParams).apply {
            width = if (expanded) menuWidthExpanded else menuWidthCollapsed
        }
        menuFragment.focusEnabled = expanded
        menuFragment.refreshMenuItems()
        menuFragment.updateUserLayout(menuFragment.focusEnabled)
    }

    /**
     * The argument means the content is expanded, which is the menu-closed case. With the menu
     * open, for example with an expanded width of 320 and a collapsed width of 96, the
     * notification shifts by 224 px and the rows start at menuContentMarginLeft.
     */
    private fun updateContentMargins(expanded: Boolean) {
        smartNotification.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            marginStart = if (expanded) 0 else menuWidthExpanded - menuWidthCollapsed
        }
        scaleFrameLayout.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            marginStart = if (expanded) 0 else menuContentMarginLeft
        }
        mainFragmentAdapter.updateExpand()
        // Rows are scaled down only while the menu takes space next to them
        val scaleY = if (!expanded && entranceEnabled && mainFragmentAdapter.scalingEnabled) rowsScale else 1f
        scaleFrameLayout.setLayoutScaleY(scaleY)
        scaleFrameLayout.setChildScale(scaleY)
    }

    /**
     * The menu width is set before the content margins. The dim layer fades over 300 ms.
     */
    internal fun applyHeadersState(opened: Boolean) {
        updateMenuWidth(opened)
        updateContentMargins(!opened)
        contentForeground.animate().alpha(if (opened) 0.5f else 0f).setDuration(300L).start()
    }

    /**
     * Fires onCreateViewEvent after the views exist, then lays out the initial menu state.
     * headersOpen starts as false, so the menu starts collapsed.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        stateMachine.fireEvent(onCreateViewEvent)
        applyHeadersState(headersOpen)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    open fun onEntranceTransitionPrepared() {}

    /** Called when the menu is closed. */
    open fun onMenuHidden() {}

    /**
     * Ignored if the fragment manager is destroyed or the menu has no adapter yet. Closing runs
     * the layout change at once and calls onMenuHidden. Opening defers it through a pre-draw
     * listener, so the main fragment re-lays out first.
     */
    internal fun setHeadersOpen(openHeaders: Boolean) {
        if (supportFragmentManager.isDestroyed || menuFragment.objectAdapter == null) {
            return
        }
        headersOpen = openHeaders
        mainFragmentAdapter.onTransitionPrepare()
        mainFragmentAdapter.onTransitionStart()
        val runnable = TransitionRunnable(this, openHeaders)
        if (!openHeaders) {
            runnable.run()
            onMenuHidden()
        } else {
            EntranceTransitionPreDrawListener(runnable, mainFragmentAdapter, rootView).start()
        }
    }

    // Animates the menu background towards the background color
    fun updateBackgroundColor() {
        // Copied to a local so the type check below smart-casts it.
        val mainFragment = mainFragment
        if (mainFragment is PlaybackControllerProvider) {
            mainFragment.getPlaybackController()!!.updateBackground()
            b_2.b(this)
            val colorDrawable = ContextCompat.getColor(this, R.color.background)
            val expectedNewColor = colorDrawable

            // The menu's selectedIndex holds the last color applied here. The value -1 means none
            // was applied yet, so the color is set directly instead of animated.
            val oldMenuColor = menuFragment.selectedIndex

            // Runs only on a change. For example, an old color A and a new color B animate over
            // 600 ms, and B is stored so a repeat call does nothing.
            if (expectedNewColor != oldMenuColor) {
                if (oldMenuColor != -1) {
                    val animator = ValueAnimator.ofArgb(oldMenuColor, expectedNewColor)
                    animator.duration = 600L
                    animator.addUpdateListener { animation ->
                        menuFragment.view?.setBackgroundColor(animation.animatedValue as Int)
                    }
                    animator.start()
                } else {
                    menuFragment.view?.setBackgroundColor(expectedNewColor)
                }
                menuFragment.selectedIndex = expectedNewColor
            }
        }
    }

    /**
     * Inflates the leanback browse entrance transition. A listener is attached only when inflation
     * returned a transition.
     */
    internal fun internalCreateEntranceTransition() {
        val transition = TransitionInflater.from(this).inflateTransition(R.transition.lb_browse_entrance_transition)
        entranceTransition = transition
        if (transition != null) {
            TransitionHelper.addTransitionListener(transition, EntranceTransitionListener(this))
        }
    }

    fun isInMenuTransition() = menuTransitionToken != null

    /**
     * The invalidate forces a draw pass, so the pre-draw listener runs promptly.
     */
    private fun onExecuteEntranceTransition() {
        rootView.viewTreeObserver.addOnPreDrawListener(EntranceTransitionPreDraw(this))
        rootView.invalidate()
    }


    // Lets the main fragment lay out once more before the headers transition runs
    internal inner class EntranceTransitionPreDrawListener(
            private val onStepReady: Runnable,
            private val mainFragmentAdapter: ContentMapper,
            private val targetView: View) : ViewTreeObserver.OnPreDrawListener {

        /**
         * The steps are: 0 before the first pre-draw, 1 after the extra layout is requested, 2
         * once the runnable has run.
         */
        private val stepInvalidated = 1
        private var currentStep = 0
        private val stepDone = 2

        /**
         * The step is reset on each start, so the same listener instance can be reused.
         */
        internal fun start() {
            targetView.viewTreeObserver.addOnPreDrawListener(this)
            mainFragmentAdapter.updateExpand()
            targetView.invalidate()
            currentStep = 0
        }

        /**
         * Returns false on each handled pass, which cancels that frame's draw. First pass: update
         * expansion and invalidate. Second pass: run the step and remove the listener. After the
         * activity is destroyed, it removes itself and lets the draw proceed.
         */
        override fun onPreDraw(): Boolean {
            if (isDestroyed) {
                targetView.viewTreeObserver.removeOnPreDrawListener(this)
                return true
            }
            if (currentStep == 0) {
                mainFragmentAdapter.updateExpand()
                targetView.invalidate()
                currentStep = stepInvalidated
            } else if (currentStep == stepInvalidated) {
                onStepReady.run()
                targetView.viewTreeObserver.removeOnPreDrawListener(this)
                currentStep = stepDone
            }
            return false

        }
    }

    /**
     * Maps main fragment load callbacks to entrance events: the load start fires screenDataReady,
     * and completion fires mainFragmentCreated. A load error only recolors the background.
     */
    inner class MainFragmentCallbacks : PaginationListener {
        override fun onLoadStart() {
            stateMachine.fireEvent(screenDataReadyEvent)
        }

        override fun onLoadComplete() {
            stateMachine.fireEvent(mainFragmentCreatedEvent)
        }

        override fun onLoadError() {
            updateBackgroundColor()
        }

        override fun onRetry() {}

    }


    /**
     * Acts only while the menu is open and no menu transition is pending. It uses the menu's
     * current position rather than the holder passed in. It re-selects that position and forwards
     * the index and item to itemSecondaryAction, if one is set.
     */
    private val menuSelectionAction: Function2<TvMenuAdapter.MenuItemViewHolder, TvMenuItem, Unit> = { _, item ->
        if (headersOpen && menuTransitionToken == null) {
            val currentIndex = menuFragment.selectedPosition
            if (currentIndex != -1) {
                menuFragment.setSelection(currentIndex, true)
                itemSecondaryAction?.invoke(currentIndex, item)
            }
        }
    }


    /**
     * The first match wins. A destroyed manager and an invisible main fragment both report focus
     * as handled without moving it. Otherwise focus goes to the visible loading view, then to the
     * open menu, then to the main fragment. Returning false lets default focus handling run.
     */
    private val childFocusListener = object : BrowseFrameLayout.OnChildFocusListener {
        override fun onRequestFocusInDescendants(direction: Int, previouslyFocusedRect: Rect?): Boolean =
                when {
                    supportFragmentManager.isDestroyed -> true
                    configLoadingView?.run {
                        visibility == View.VISIBLE
                                && requestFocus(direction, previouslyFocusedRect)
                    } == true -> {
                        true
                    }
                    headersOpen && menuFragment.view?.requestFocus(direction, previouslyFocusedRect) == true -> {
                        true
                    }
                    mainFragment?.run {
                        !isVisible
                    } == true -> {
                        true
                    }
                    mainFragment?.view?.requestFocus(direction, previouslyFocusedRect) == true -> {
                        true
                    }
                    else -> false
                }


        // Focus arriving in the content dock closes an open menu, and focus arriving in the
        // headers dock opens a closed one. For example, focus moving left into the headers dock
        // with the menu closed calls setHeadersOpen(true).
        override fun onRequestChildFocus(child: View, focused: View) {
            val hasFocusInTop = topViewsFocusables.map { it() }.filterNotNull().any { it.id == focused.id }
            // Toggling is skipped when the manager is destroyed or a menu transition is
            // pending.
            if (!hasFocusInTop && (!supportFragmentManager.isDestroyed && !isInMenuTransition())) {
                when(child.id) {
                    R.id.browse_container_dock -> {
                        if (headersOpen) {
                            setHeadersOpen(false)
                        }
                    }
                    R.id.browse_headers_dock -> {
                        if (!headersOpen) {
                            setHeadersOpen(true)
                        }
                    }
                }
            }
        }
    }


    /**
     * Both listeners are created at construction with this activity, so they exist before onCreate
     * registers them.
     */
    private val focusSearchListener = FocusSearchListener(this)

    private val menuBackStackListener = BackStackListener(this)


    /**
     * A shared no-op used as the default click action.
     */
    private object EmptyMenuSelectionAction: Function2<TvMenuAdapter.MenuItemViewHolder, TvMenuItem, Unit> {
        override fun invoke(p1: TvMenuAdapter.MenuItemViewHolder, p2: TvMenuItem) = Unit
    }


    val defaultMenuSelectionAction: Function2<TvMenuAdapter.MenuItemViewHolder, TvMenuItem, Unit> = EmptyMenuSelectionAction
    /**
     * Receives the menu's selected index and item from menuSelectionAction. It is null until a
     * caller sets it.
     */
    var itemSecondaryAction : Function2<Int, TvMenuItem, Unit>? = null





    companion object {
        const val DEFAULT_STATE = 0
    }
}
