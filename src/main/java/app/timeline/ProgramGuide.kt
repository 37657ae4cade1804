/*
 * Builds a horizontally scrolling programme timetable: a time header row above a grid of channel
 * rows, with scrolling kept in step between them. Construction inflates the layout, works out how
 * many milliseconds fit across the screen from the per-hour pixel width, and wires up the header,
 * the grid, the enter and exit animators and an auto-hide timer. show() sets a half-hour-aligned
 * window in GuideModel and registers GuideListener, then on the first global layout moves the
 * range forward, sizes the table and starts the enter animation. hide() removes the registration
 * and runs the exit animation. GuideListener turns model range and time changes into header
 * scrolling and column counts, while grid focus changes animate the detail panels open and closed.
 */
package app.timeline

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.graphics.Point
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.accessibility.AccessibilityManager
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.dependency2.Channel2
import app.dependency2.ChannelGuideStore
import app.dependency2.DrawableCallback
import app.dependency2.Program
import java.util.concurrent.TimeUnit
import host.HostActivity
import anim.ViewUpdateListener
import no.amedia.direktesport.R
import no.tv2.android.epg.ui.common.TimelineRow
import autohide.AutoHideHelper

/**
 * Also serves as the accessibility listener and the grid's row listener, so system settings and
 * grid events reach the timer, the header and epgListener directly.
 */
abstract class ProgramGuide
constructor(activity: FragmentActivity,
            parent: ViewGroup?,
            epgDataManager: ChannelGuideStore,
            imageRetriever: DrawableCallback,
            clock: Clock,
            epgListener: ProgramGuideListener,
            onBeforeShow: Function0<Unit>?,
            onHidden: Function0<Unit>?,
            noEpgInfoLabel: String,
            fullscreen: Boolean = false) : AccessibilityManager.AccessibilityStateChangeListener,
    TimelineRow2.TimelineRowListener {

    val activity: FragmentActivity
    val guideView: View
    val epgDataManager: ChannelGuideStore
    val clock: Clock
    val guideModel: GuideModel
    val guideListener: GuideListener
    val guideState: ConstantsHolder
    val fullscreen: Boolean
    val onHidden: Function0<Unit>?
    val onBeforeShow: Function0<Unit>?
    val hourWidth: Int
    val itemRowHeight: Int
    val timeRow: TimelineRow
    val gridView: TimelineRow2
    val autoHideTimer: AutoHideHelper
    val showAnimatorFull: AnimatorSet
    val hideAnimator: AnimatorSet
    private val detailHeight: Int
    private val detailToggleDuration: Int
    private val detailPadding: Int
    private val detailFadeDuration: Int
    private val showDuration: Long
    private val tableView: View
    val timeAdapter: TimelineAdapter
    val epgListener: ProgramGuideListener
    val noEpgInfoLabel: String
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private var hideDetailAnimator: Animator? = null
    private var showDetailAnimator: Animator? = null
    // False until the first layout after show(); onDataRangeChanged uses it to choose a smooth
    // scroll over an immediate jump, and hide() clears it again.
    private var scrollAnimated = false
    // Set only by show() and hide(); hide() does nothing while this is false, so calling it twice
    // is harmless.
    var visible = false
        private set
    private var windowStart = 0L
    // Milliseconds of programme time that fit across the guide width; show() uses it as the
    // initial window length.
    val visibleDuration: Long

    init {
        this.activity = activity
        this.epgDataManager = epgDataManager
        this.clock = clock
        this.epgListener = epgListener
        this.onBeforeShow = onBeforeShow
        this.onHidden = onHidden
        this.noEpgInfoLabel = noEpgInfoLabel
        this.fullscreen = fullscreen
        val inflater = LayoutInflater.from(activity)
        guideView = inflater.inflate(getLayoutId(), parent, false)
        guideModel = GuideModel(epgDataManager)
        guideState = ConstantsHolder()
        guideListener = GuideListener()
        val resources = activity.getResources()
        hourWidth = resources.getDimensionPixelSize(R.dimen.program_guide_table_width_per_hour)
        // Publishes the per-hour pixel width, which updateGuideTime and currentDate read back when
        // converting the header's scroll offset into milliseconds.
        HostActivity.Companion.hourWidthPx = (hourWidth)
        val point = Point()
        activity.getWindowManager().getDefaultDisplay().getSize(point)
        val guideWidth: Int
        // Fullscreen uses the whole display width; otherwise the start margin and the channel
        // header column are subtracted, since they don't show timeline.
        if (fullscreen) {
            guideWidth = point.x
        } else {
            guideWidth = point.x -
                    resources.getDimensionPixelOffset(R.dimen.program_guide_table_margin_start) -
                    resources.getDimensionPixelSize(R.dimen.program_guide_table_header_column_width)
        }
        // Multiplying before dividing keeps precision in Long arithmetic; for example, a 1200 px
        // guide at 400 px per hour gives 3 hours, which is 10,800,000 ms.
        visibleDuration = HOUR_MILLIS * guideWidth / hourWidth
        itemRowHeight = resources.getDimensionPixelSize(R.dimen.program_guide_table_item_row_height)
        detailHeight = resources.getDimensionPixelSize(R.dimen.program_guide_table_detail_height)
        detailToggleDuration = resources.getInteger(R.integer.program_guide_table_detail_toggle_anim_duration)
        detailPadding = resources.getDimensionPixelOffset(R.dimen.program_guide_table_detail_padding)
        detailFadeDuration = resources.getInteger(R.integer.program_guide_table_detail_fade_anim_duration)
        showDuration = resources.getInteger(R.integer.program_guide_show_duration).toLong()
        tableView = guideView.findViewById(R.id.program_guide_table)
        timeRow = tableView.findViewById(R.id.time_row)
        timeAdapter = TimelineAdapter(resources)
        timeAdapter.fullscreen = fullscreen
        timeRow.getRecycledViewPool().setMaxRecycledViews(R.layout.program_guide_table_header_row_item, resources.getInteger(R.integer.max_recycled_view_pool_epg_header_row_item))
        timeRow.setAdapter(timeAdapter)
        gridView = tableView.findViewById(R.id.grid)
        gridView.setup(this, imageRetriever, this, if (fullscreen) R.layout.program_guide_table_fullscreen_row else R.layout.program_guide_table_row)
        // Touches on the header are handled by the grid's touch listener, and only header scrolls
        // in the dragging or settling state are passed on to the grid. This keeps plain scrollBy
        // calls made in onRowPositionChanged from being sent back to the grid.
        timeRow.setOnTouchListener(gridView.getOnTimelineRowTouchListener())
        timeRow.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING ||
                        recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING) {
                    gridView.scrollBy(dx)
                }
            }
        })
        showAnimatorFull = loadAnimatorSet(R.animator.program_guide_table_enter_full)
        hideAnimator = loadAnimatorSet(R.animator.program_guide_table_exit)
        // The view becomes GONE only when the exit animation ends, so show() stays a no-op until
        // then because it checks for VISIBLE.
        hideAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                guideView.setVisibility(View.GONE)
            }
        })
        // The timer calls hide() when its MSG_HIDE message is delivered.
        autoHideTimer = AutoHideHelper(activity, object : Function0<Unit> {
            override fun invoke(): Unit {
                hide()
            }
        })
    }

    // The inflated layout must contain program_guide_table, which in turn holds time_row and grid,
    // because init looks up all three.
    protected abstract fun getLayoutId(): Int

    override fun onAccessibilityStateChanged(enabled: Boolean) {
        autoHideTimer.onAccessibilityStateChanged(enabled)
    }

    override fun onItemSelected(channel: Channel2, program: Program?, isNow: Boolean) {
        epgListener.onProgramSelected(channel, program, isNow)
    }

    override fun onItemClicked(channel: Channel2) {
        epgListener.onChannelClicked(channel)
    }

    override fun onAnimationStarted() {
        epgListener.onRequestMoreData()
    }

    override fun onAnimationEnded() {
        timeRow.stopScroll()
    }

    // Any row selection cancels a pending hide. Outside fullscreen the countdown then restarts
    // with showDuration if auto-hide is enabled; in fullscreen it stays cancelled.
    override fun onRowSelected() {
        autoHideTimer.handler.removeMessages(AutoHideHelper.MSG_HIDE)
        if (!fullscreen) {
            autoHideTimer.handler.removeMessages(AutoHideHelper.MSG_HIDE)
            if (autoHideTimer.handler.autoHideEnabled) {
                autoHideTimer.handler.sendEmptyMessageDelayed(AutoHideHelper.MSG_HIDE, showDuration)
            }
        }
    }

    // The grid reports its own horizontal movement in pixels, so the header follows by the same
    // amount and the day is worked out again.
    override fun onRowPositionChanged(scrollBy: Int) {
        timeRow.scrollBy(scrollBy, 0)
        updateGuideTime()
    }

    // A running hide is ended, which jumps it to its final state, and a running show is cancelled,
    // so that two panels never animate against each other. The offset sets the slide direction:
    // moving up with detailPadding 8 sends the old content to +8 and brings the new content in
    // from -8; moving down does the reverse, and any other direction gives no slide.
    override fun onFocusChanged(deselectedView: View?, selectedView: View?) {
        if (hideDetailAnimator != null) {
            hideDetailAnimator!!.end()
        }
        if (showDetailAnimator != null) {
            showDetailAnimator!!.cancel()
        }
        val deselectOffset: Int
        when (gridView.lastUpDownDirection) {
            View.FOCUS_UP -> deselectOffset = detailPadding
            View.FOCUS_DOWN -> deselectOffset = -detailPadding
            else -> deselectOffset = 0
        }

        val deselectedDetail = if (deselectedView != null) deselectedView.findViewById<View>(R.id.detail) else null
        // Only a detail panel that is actually on screen is collapsed.
        if (deselectedDetail != null && deselectedDetail.isShown) {
            val deselectedDetailContent = deselectedDetail.findViewById<View>(R.id.detail_content_full)
            // First step: fade and slide the old content out over detailToggleDuration. The alpha
            // starts from the container's alpha, not the content's.
            val hideAnimator = ObjectAnimator.ofPropertyValuesHolder(
                    deselectedDetailContent,
                    PropertyValuesHolder.ofFloat(View.ALPHA, deselectedDetail.getAlpha(), 0f),
                    PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, deselectedDetailContent.getTranslationY(), deselectOffset.toFloat()))
            hideAnimator.setStartDelay(0)
            hideAnimator.setDuration(detailToggleDuration.toLong())
            hideAnimator.addListener(ViewLayerAnimatorListener(deselectedDetailContent))

            // Second step: shrink the panel height from its current value to 0, with a start delay
            // equal to the fade length, so playTogether actually runs the two steps one after the
            // other.
            val detailHider = ValueAnimator.ofInt(deselectedDetail.getLayoutParams().height, 0)
            detailHider.addUpdateListener(ViewUpdateListener(deselectedDetail, 1))
            detailHider.setStartDelay(detailToggleDuration.toLong())
            detailHider.setDuration(detailFadeDuration.toLong())
            detailHider.addListener(DetailHideListener(deselectedDetailContent))

            val animator = AnimatorSet()
            animator.playTogether(hideAnimator, detailHider)
            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    // Clearing the field when the set finishes means a later focus change won't
                    // try to end it; end() in onFocusChanged also reaches this callback.
                    hideDetailAnimator = null
                }
            })
            hideDetailAnimator = animator
            animator.start()
        }

        val selectedDetail = if (selectedView != null) selectedView.findViewById<View>(R.id.detail) else null
        if (selectedDetail != null) {
            val selectedDetailContent = selectedDetail.findViewById<View>(R.id.detail_content_full)


            // Expansion waits detailToggleDuration, the length of the old panel's fade, so the new
            // panel opens only after the old content has faded.
            val detailShower = ValueAnimator.ofInt(0, detailHeight)
            detailShower.addUpdateListener(ViewUpdateListener(selectedDetail, 1))
            detailShower.setStartDelay(detailToggleDuration.toLong())
            detailShower.setDuration(detailFadeDuration.toLong())
            // The content stays GONE while the panel grows, then becomes visible at alpha 0 so
            // that showAnimator can fade it in from nothing.
            detailShower.addListener(DetailShowListener(selectedDetailContent))


            val showAnimator = ObjectAnimator.ofPropertyValuesHolder(
                    selectedDetailContent,
                    PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f),
                    PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, -deselectOffset.toFloat(), 0f))
            showAnimator.setDuration(detailToggleDuration.toLong())
            showAnimator.addListener(ViewLayerAnimatorListener(selectedDetailContent))

            val animator = AnimatorSet()
            // In total the new panel takes 2 × detailToggleDuration + detailFadeDuration: delay,
            // expand, then fade and slide in.
            animator.playSequentially(detailShower, showAnimator)
            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    showDetailAnimator = null
                }
            })
            showDetailAnimator = animator
            animator.start()
        }
    }

    // Hides the content while its panel collapses, then makes it visible again at the end so the
    // view is ready when it is selected later.
    protected class DetailHideListener(private val view: View) : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator) {
            view.setVisibility(View.GONE)
        }

        override fun onAnimationEnd(animation: Animator) {
            view.setVisibility(View.VISIBLE)
        }
    }

    // Like DetailHideListener, but it also sets alpha to 0 at the end, which is the state the
    // following fade-in starts from.
    protected class DetailShowListener(private val view: View) : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator) {
            view.setVisibility(View.GONE)
        }

        override fun onAnimationEnd(animation: Animator) {
            view.setVisibility(View.VISIBLE)
            view.setAlpha(0f)
        }
    }

    // Inflates one animator resource, targets it at the table and adds a layer listener to it,
    // then wraps it in an AnimatorSet of one so callers get a set.
    private fun loadAnimatorSet(animatorId: Int): AnimatorSet {
        val animators = ArrayList<Animator>()
        val animator1 = AnimatorInflater.loadAnimator(activity, animatorId)
        animator1.setTarget(tableView)

        val viewLayerListener = ViewLayerAnimatorListener(tableView)
        animator1.addListener(viewLayerListener)
        animators.add(animator1)

        val animator = AnimatorSet()
        animator.playTogether(animators)
        return animator
    }

    inner class GuideListener : GuideModel.GuideDataObserver() {
        override fun onDataRangeChanged() {
            // Converts the distance from window start to range start into header pixels and
            // scrolls by the difference from the current offset. For example, after show() moves
            // the range forward by 3 hours at 400 px per hour, the target is 1200 px; from offset
            // 0 that is a 1200 px scroll.
            var scrollRemaining = guideModel.rangeStart - guideModel.windowStartMillis
            scrollRemaining = scrollRemaining * hourWidth.toLong() / HOUR_MILLIS
            val offset = scrollRemaining.toInt() - timeRow.scrollOffset
            // The smooth path leaves the grid to follow through the settling-scroll forwarding.
            // The immediate path moves the grid's selection to the new offset itself.
            if (scrollAnimated) {
                timeRow.smoothScrollBy(offset, 0)
            } else {
                timeRow.scrollBy(offset, 0)
                gridView.setSelectedPosition(timeRow.getScrollOffset())
            }
            updateGuideTime()
        }

        override fun onTimeChanged() {
            timeAdapter.now = epgDataManager.channelsTimestamp
            // Dividing by HALF_HOUR_MILLIS counts whole half-hour columns, plus one. For example,
            // 3 h elapsed gives 7 columns.
            val timeColumns = ((timeAdapter.now - timeAdapter.windowStart) / HALF_HOUR_MILLIS).toInt() + 1
            // The adapter is notified only when the count actually changes, which avoids rebinding
            // the whole header on every tick.
            if (timeColumns != timeAdapter.timeColumns) {
                timeAdapter.timeColumns = timeColumns
                timeAdapter.notifyDataSetChanged()
            }
        }
    }

    // Turns the header offset into elapsed milliseconds, then reports which 24-hour block is
    // showing, counting from 1. For example, 9600 px at 400 px per hour is 24 hours, so the day is
    // 2. Nothing is reported while the shown time is 12 hours or more before channelsTimestamp.
    private fun updateGuideTime() {
        val scrolled = timeRow.scrollOffset.toLong()
        val scrolledMillis = TimeUnit.HOURS.toMillis(1L) * scrolled / HostActivity.Companion.hourWidthPx
        val currentTime = guideModel.windowStartMillis + scrolledMillis
        if (currentTime > epgDataManager.channelsTimestamp - TimeUnit.HOURS.toMillis(12)) {
            val day = (scrolledMillis / TimeUnit.HOURS.toMillis(24)).toInt()
            epgListener.onDayChanged(day + 1)
        }
    }

    /** The day the time row shows, 1 for the window's first day, as onDayChanged counts it. */
    val currentDate: Int
        get() = (TimeUnit.HOURS.toMillis(1L) * timeRow.scrollOffset / HostActivity.Companion.hourWidthPx / TimeUnit.HOURS.toMillis(24)).toInt() + 1

    /** Asks the listener for the programmes of [date] moved by [offset] days. */
    fun fetchGuide(date: Int, offset: Int) = epgListener.onDayChanged(date + offset)

    // The layout listener is removed first so that the pending first-layout work (range shift,
    // enter animation, onShown) can't run after the guide is hidden.
    fun hide() {
        if (!visible) {
            return
        }
        if (layoutListener != null) {
            guideView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener)
            layoutListener = null
        }
        autoHideTimer.handler.removeMessages(AutoHideHelper.MSG_HIDE)
        guideModel.setActive(false)
        guideModel.guideObservers.remove(guideListener)
        visible = false
        // The view turns GONE when this animation ends; alpha and scrollAnimated are reset
        // straight away for the next show().
        hideAnimator.start()

        tableView.setAlpha(1f)
        scrollAnimated = false
        onHidden?.invoke()
    }

    // Returns at once while the view is VISIBLE, which includes the time the exit animation is
    // still running.
    fun show(onShown: Function0<Unit>? = null) {
        if (guideView.getVisibility() == View.VISIBLE) {
            return
        }

        onBeforeShow?.invoke()
        SystemClock.elapsedRealtime()
        guideModel.setActive(true)
        // The window starts LOOKBACK_MILLIS plus TIME_OFFSET before now and is rounded down to a
        // half-hour boundary of epoch milliseconds, so a start that works out to 10:47 becomes
        // 10:30.
        windowStart = (System.currentTimeMillis() - LOOKBACK_MILLIS - TIME_OFFSET)
        windowStart -= windowStart % HALF_HOUR_MILLIS

        val windowEnd = windowStart + visibleDuration
        guideModel.windowStartMillis = windowStart
        guideModel.setLoading(true)
        guideModel.setRange(windowStart, windowEnd)
        guideModel.guideObservers.add(guideListener)
        timeAdapter.windowStart = windowStart
        timeAdapter.notifyDataSetChanged()
        guideView.setVisibility(View.VISIBLE)
        // The header, its stored position and the grid selection all go back to the window start,
        // so a reopened guide doesn't keep the old scroll.
        timeRow.layoutManager!!.scrollToPosition(0)
        timeRow.scrollPosition = 0
        gridView.setSelectedPosition(0)
        visible = true
        tableView.requestFocus()
        // Runs once, at the first layout while the view is attached. It moves the range forward by
        // LOOKBACK_MILLIS, turns on smooth scrolling for later range changes, builds a hardware
        // layer, sizes the table and then starts the enter animation.
        layoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (guideView.isAttachedToWindow()) {
                    guideView.getViewTreeObserver().removeOnGlobalLayoutListener(this)
                    guideModel.setRange(guideModel.rangeStart + LOOKBACK_MILLIS, guideModel.rangeEnd + LOOKBACK_MILLIS)
                    scrollAnimated = true
                    tableView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
                    tableView.buildLayer()

                    layoutListener = null
                    if (!fullscreen) {
                        // Determine height
                        val height = guideView.getHeight()
                        // Sizes the table to fit its rows unless that would be taller than the
                        // guide. For example, padding 10 + header 40 + detail 100 + 5 rows × 60 =
                        // 450, which fits a 500 px guide; 8 rows give 630, so the height falls
                        // back to WRAP_CONTENT.
                        if (height > 0) {
                            val padding = tableView.getPaddingTop()
                            val metaHeight =
                                    activity.getResources().getDimensionPixelOffset(R.dimen.program_guide_table_header_row_height) + detailHeight
                            val calculatedHeight = padding + metaHeight + itemRowHeight * guideModel.channels.size
                            val layoutParams = tableView.getLayoutParams()
                            if (calculatedHeight > height) {
                                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                            } else {
                                layoutParams.height = calculatedHeight
                            }
                            tableView.setLayoutParams(layoutParams)
                        }
                    }
                    onShown?.invoke()
                    showAnimatorFull.start()
                }
            }
        }
        guideView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener)
        // The same countdown as in onRowSelected; fullscreen guides never schedule a hide here.
        if (!fullscreen) {
            autoHideTimer.handler.removeMessages(AutoHideHelper.MSG_HIDE)
            if (autoHideTimer.handler.autoHideEnabled) {
                autoHideTimer.handler.sendEmptyMessageDelayed(AutoHideHelper.MSG_HIDE, showDuration)
            }
        }

        var entry: Channel2? = null
        val channelId = epgDataManager.programsTimestamp
        // indexOf returns -1 when no channel matches; that value is passed to setTouchMode as it
        // is.
        entry = guideModel.store.channels.firstOrNull { it.id == channelId }
        gridView.setTouchMode(guideModel.channels.indexOf(entry))
    }

    interface ProgramGuideListener {
        fun onProgramSelected(channel: Channel2, program: Program?, isNow: Boolean)

        fun onChannelClicked(channel: Channel2)

        fun onRequestMoreData()

        fun onDayChanged(day: Int)
    }

    companion object {
        val UNSET = 0
        /**
         * How far before now the window starts at first; the first layout moves the range forward
         * by this same amount.
         */
        val LOOKBACK_MILLIS = TimeUnit.HOURS.toMillis(3)
        val HOUR_MILLIS = TimeUnit.HOURS.toMillis(1)
        private val HALF_HOUR_MILLIS = HOUR_MILLIS / 2
        private val TIME_OFFSET = GuideModel.Companion.DEFAULT_OFFSET
    }
}
