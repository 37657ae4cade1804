/*
 * Shows a vertical list of channel rows, each row holding its own horizontal RecyclerView, and
 * keeps all visible rows scrolled together. A touch down picks the row under the finger as
 * scrolledRow; that row's scroll listener replays each dx onto the other visible rows and reports
 * it to the TimelineRowListener. The row is released once it goes idle, or on touch up if it never
 * moved. setup must run before the view is attached, touched or scrolled, because programManager
 * and gridListener are lateinit and are read in those callbacks. setActive adds or removes the
 * adapter and the accessibility and focus listeners together.
 */
package no.tv2.android.epg.ui.phone

import android.content.Context
import android.util.AttributeSet
import android.util.Range
import android.view.MotionEvent
import android.view.View
import android.view.accessibility.AccessibilityManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dependency2.Channel2
import app.dependency2.DrawableCallback
import app.dependency2.Program
import app.epg2.ProgramGridAccessibilityListener
import app.epg2.ProgramGridFocusListener
import app.epg2.ProgramGridTouchListener
import no.amedia.direktesport.R
import app.timeline.GuideModel
import app.timeline.ProgramGuide
import no.tv2.android.epg.ui.common.ProgramTableAdapter
import app.timeline.TimelineRow2
import app.timeline.TimelineRow2.TimelineRowListener

class PhoneProgramGrid@JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyle: Int = 0

) : RecyclerView(context, attrs, defStyle), TimelineRow2 {

  companion object {
    const val DEFAULT_INDEX = 0
  }

  private val accessibilityManager = context
      .getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager

  private val globalFocusListener = ProgramGridFocusListener(this)

  private val accessibilityStateListener = ProgramGridAccessibilityListener(this)

  private val channelClickHandler = ChannelClickHandler()

  private val channelLongClickHandler = ChannelLongClickHandler()

  @JvmField internal var adapter: ProgramTableAdapter? = null

  private lateinit var programManager: GuideModel

  private lateinit var gridListener: TimelineRowListener

  override var lastUpDownDirection: Int = 0
  /**
   * Returned as isTouchEnabled().
   */
  var keepCurrentProgramFocused = false
  /**
   * The row whose scrolling the others copy; while it is null, scrollBy moves every visible row
   * instead.
   */
  @JvmField internal var scrolledRow: RecyclerView? = null
  /**
   * Returned as isFocusing().
   */
  var inLayoutProcess = false

  override var focusRange: Range<Int> = Range(0, 0)

  init {
    itemAnimator = null
    resources.getDimensionPixelSize(R.dimen.program_guide_table_detail_height)
    // With a cache size of zero, rows that leave the screen go straight to the recycled pool
    // rather than the view cache.
    setItemViewCacheSize(0)
    this.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
  }

  /**
   * Any change in the guide data jumps back to the first channel row; it is registered only while
   * the grid is attached.
   */
  private val programListener = object : GuideModel.GuideDataObserver() {
    override fun onDataChanged() {
      scrollToPosition(0)
    }
  }

  override fun onViewRemoved(view: View) = Unit

  // Keeps all rows horizontally in sync with the one being scrolled.
  private fun scrollOtherRows(dx: Int, scrolledRow: RecyclerView?) {
    for (i in 0 until childCount) {
      val row = getChildAt(i)
      // Every child must be bound to a ProgramRowViewHolder, otherwise the cast throws. Passing
      // null as scrolledRow moves every row, e.g. dx = 40 scrolls each visible row 40 px right.
      val containingViewHolder = this.findContainingViewHolder(row) as ProgramTableAdapter.ProgramRowViewHolder
      containingViewHolder.recycler.let {
        if (it != scrolledRow) {
          it.scrollBy(dx, 0)
        }
      }
    }
  }

  /**
   * Only attached rows are moved. scrolledRow is not set, so rowScrollListener does not echo these
   * scrolls onto the other rows.
   */
  override fun setSelectedPosition(position: Int) {
    for (i in 0 until childCount) {
      val row = getChildAt(i)
      val containingViewHolder = this.findContainingViewHolder(row) as ProgramTableAdapter.ProgramRowViewHolder
      containingViewHolder.recycler.smoothScrollToPosition(position)
    }
  }

  override fun onChildAttachedToWindow(child: View) {
    val containingViewHolder = this.findContainingViewHolder(child) as ProgramTableAdapter.ProgramRowViewHolder
    // Added and removed in step with attach and detach, so only rows on screen report scrolls.
    containingViewHolder.recycler.addOnScrollListener(rowScrollListener)
  }

  override fun onChildDetachedFromWindow(child: View) {
    val containingViewHolder = this.findContainingViewHolder(child) as ProgramTableAdapter.ProgramRowViewHolder
    containingViewHolder.recycler.removeOnScrollListener(rowScrollListener)
  }

  private val rowScrollListener = object : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
      // Releases the driving row when its drag or fling comes to rest.
      if (recyclerView == scrolledRow && recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
        scrolledRow = null
      }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
      // The scrollBy calls on the other rows fire onScrolled for them too, but they are not
      // scrolledRow and are ignored, so no scroll feedback loop arises.
      if (recyclerView == scrolledRow) {
        scrollOtherRows(dx, recyclerView)
        gridListener.onRowPositionChanged(dx)
        gridListener.onRowSelected()
      }
    }
  }

  override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
    when (ev.action) {
      MotionEvent.ACTION_DOWN -> {
        gridListener.onAnimationEnded()
        for (i in 0 until childCount) {
          val row = getChildAt(i)
          val containingViewHolder = this.findContainingViewHolder(row) as ProgramTableAdapter.ProgramRowViewHolder
          containingViewHolder.recycler.let {
            // Stops any running fling on every row, so a new drag starts from a still grid.
            it.stopScroll()
            // The row under the touch point becomes the one that drives the others.
            val relX = ev.x + scrollX - row.left
            // The bounds are strict, so a touch exactly on a row edge selects no row. Example:
            // ev.x = 300, scrollX = 0 and row.left = 0 in a 1080 px wide row gives relX = 300,
            // which falls inside the row.
            val relY = ev.y + scrollY - row.top
            if (relX > 0 && relX < row.width && relY > 0 && relY < row.height) {
              scrolledRow = it
            }
          }
        }
      }
      MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
        // A row that never started scrolling gets no idle state change, so it is released here.
        if (scrolledRow?.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
          scrolledRow = null
        }
      }
    }
    // The event is still dispatched as usual, so the rows receive the touch.
    return super.dispatchTouchEvent(ev)
  }

  override fun scrollBy(dx: Int) {
    // A scroll from outside only applies while no row is driving, so it never fights a user drag.
    if (scrolledRow == null) {
      scrollOtherRows(dx, null)
    }
  }

  override fun isTouchEnabled(): Boolean {
    return keepCurrentProgramFocused
  }

  override fun isFocusing(): Boolean {
    return inLayoutProcess
  }

  override fun setTouchMode(mode: Int) {
  }

  override fun getOnTimelineRowTouchListener(): OnTouchListener {
    // Builds a new listener on each call.
    return ProgramGridTouchListener(this)
  }

  override fun isAnimating(): Boolean {
    return false
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    programManager.guideObservers.add(programListener)
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    programManager.guideObservers.remove(programListener)
  }

  override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
    super.onScrollChanged(l, t, oldl, oldt)
    // Every vertical scroll of the grid is also reported as a row selection.
    gridListener.onRowSelected()
  }

  override fun setActive(isActive: Boolean) {
    if (isActive) {
      // Reuses the adapter built in setup; before setup it is null, and the grid shows nothing.
      setAdapter(adapter)
      accessibilityManager.addAccessibilityStateChangeListener(accessibilityStateListener)
      viewTreeObserver.addOnGlobalFocusChangeListener(globalFocusListener)
    } else {
      setAdapter(null)
      accessibilityManager.removeAccessibilityStateChangeListener(accessibilityStateListener)
      viewTreeObserver.removeOnGlobalFocusChangeListener(globalFocusListener)
    }
  }

  override fun setup(
    programGuide: ProgramGuide,
    imageRetriever: DrawableCallback,
    gridListener: TimelineRowListener,
    gridShift: Int
  ) {
    this.programManager = programGuide.guideModel
    this.gridListener = gridListener
    // The two click handlers forward row clicks to whichever gridListener is stored at the time of
    // the click.
    adapter = ProgramTableAdapter(
      context,
      programGuide,
      imageRetriever,
      gridShift,
      channelClickHandler,
      channelLongClickHandler
    )
    setAdapter(adapter)
  }

  inner class ChannelClickHandler : (View, Channel2) -> Unit {
    override fun invoke(view: View, channel: Channel2) {
      // The clicked view is ignored; only the channel is passed on.
      gridListener.onItemClicked(channel)
    }
  }

  inner class ChannelLongClickHandler : (View, Channel2, Program?, Boolean) -> Unit {
    override fun invoke(
      view: View, channel: Channel2, program: Program?, pinned: Boolean
    ) {
      // program may be null and is passed on as it is, together with the pinned flag.
      gridListener.onItemSelected(channel, program, pinned)
    }
  }
}
