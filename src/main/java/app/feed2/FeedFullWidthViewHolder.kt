/*
 * Shows a feed's cards as a horizontal ViewPager2 carousel that auto-plays each card's promo
 * through an attached ValdeLio player. When a promo ends or its progress timer completes, the
 * carousel advances to the next page. Page changes drive playback: the page callback stops the
 * current position and plays the newly selected one. Player callbacks fade the card's still image,
 * move the progress bar, log analytics and call nextPromo. currentPosition is the shared state,
 * and most helpers do nothing while it is NO_POSITION. Playback can only start after attachPlayer,
 * and release or recycle detach the player and clear its listener.
 */
package app.feed2

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Rect
import android.view.KeyEvent
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewpager2.widget.ViewPager2
import ageinfo.PromoAnalyticsTracker
import app.content5.Feed
import app.content5.FeedCard
import ui.binding.FeedCardsFullWidthBinding
import app.ui.list.SpacingItemDecoration
import episodes.PlaybackHost
import valdelio.ValdeLio
import recycler.impression.RecyclerViewProvider
import logging.Logger
import no.tv2.android.ui.customview.KeyDispatchFrameLayout
import no.tv2.android.lib.commontoolkit.extensions.findFocusedLeafView
import pager.getFirstPageView
import com.google.android.exoplayer2.PlaybackException as PlaybackError
import app.presentation.UiHelpers
import resources.ResourcesHelper
import player.config.VideoRatio
import visibility.isVisibleByPercent
import kotlin.math.max
import no.amedia.direktesport.R
import de.ixravan.mobile.R as AttrR

class FeedFullWidthViewHolder(
  context: Context,
  private val uiHelpers: UiHelpers,
  private val feedFullWidthListener: FeedFullWidthListener,
  private val binding: FeedCardsFullWidthBinding,
  private val resourcesHelper: ResourcesHelper
) : FeedViewHolder(binding.root), PlaybackHost, RecyclerViewProvider {

  /**
   * The RecyclerView inside the pager, used to look up card view holders by adapter position and
   * to apply padding and decorations.
   */
  private val recyclerView = binding.pager.getFirstPageView<RecyclerView>()
  private val analyticsTracker: PromoAnalyticsTracker = PromoAnalyticsTracker(
	uiHelpers.analyticsController
  )
  /**
   * Read lazily from resources. In the non-tablet branch of init it is the lower bound for the
   * computed root aspect ratio.
   */
  private val aspectRatio9x16 = lazy {
	ResourcesCompat.getFloat(resourcesHelper.resources, R.dimen.aspect_ratio_9_16)
  }

  private val aspectRatio16x9 = lazy {
	ResourcesCompat.getFloat(resourcesHelper.resources, R.dimen.aspect_ratio_16_9)
  }

  /**
   * The only running timer; every start and stop path first zeroes it and removes its pending tick
   * so two timers never advance the same bar.
   */
  private var progressTimer: ProgressIndicatorController? = null
  /**
   * Only permits setting the root view's keepScreenOn flag in playPromoAt. It is cleared when
   * playback wraps from the last card back to the first, so later loops let the screen sleep.
   */
  private var keepScreenOn = false
  private var valdeLio: ValdeLio? = null
  /**
   * -1 equals RecyclerView.NO_POSITION and means nothing is playing; findViewHolder returns null
   * while it has this value.
   */
  private var currentPosition = -1
  private val adapter: CardAdapter = CardAdapter(
	context,
	object : PlaybackController {
	  // Logs the promo click (needs a player and a feed) and the item click (needs a feed and a
	  // tracking URL). It stops the current promo before handing the click to the listener, with 0
	  // as the feed key when no feed is bound.
	  override fun playItem(position: Int, card: FeedCard, play: Feed.FeedType) {
		valdeLio?.let { player ->
		  feed?.let { feed ->
			analyticsTracker.trackPromoClick(
			  position, feed.experiments, player, card.cardMetrics,
			)
		  }
		}

		feed?.let { feed ->
		  card.cardMetrics.itemTrackInfo?.let { clickUrl ->
			analyticsTracker.analytics.logItemClick(
			  feed.metrics.originalIndex,
			  card.cardMetrics.originalIndex,
			  feed.metrics.trackingInfo,
			  clickUrl
			)
		  }
		}

		stopPlaybackAt(currentPosition)
		feedFullWidthListener.onItemClicked(position, card, play, feed?.hashKey ?: 0L)
	  }

	  override fun selectItem(position: Int, card: FeedCard) {
		// Progress is reported for every card, but the my-list analytics event is logged only when
		// the card is not yet a favourite.
		feedFullWidthListener.onItemProgress(card, feed?.hashKey ?: 0L)
		if (!card.favorite) {
		  valdeLio?.let { player ->
			feed?.let { feed ->
			  val metrics = card.cardMetrics
			  val analytics = analyticsTracker.analytics
			  analytics.logEvent(
				R.string.analytics_promo_my_list,
				analytics.promoEventParams(
				  position,
				  metrics.title,
				  metrics.id,
				  metrics.assetType,
				  feed.experiments,
				  player.contentId,
				  player.resolution,
				  player.format,
				  player.bitrate,
				  player.duration
				)
			  )
			}
		  }
		}
	  }

	  // Flips play/pause on the player, logs the new state for the current card and refreshes the
	  // card's controls through reset. Without a player it does nothing.
	  override fun togglePlayback() {
		valdeLio?.let { player ->
		  player.isPlaying = !player.isPlaying
		  feed?.let {
			analyticsTracker.trackPromoPlaybackEvents(
			  player,
			  currentPosition,
			  it.cards[currentPosition].cardMetrics,
			  it.experiments,
			  player.isPlaying,
			  true
			)
		  }
		  reset()
		}
	  }

	  // Without a player this reports playing and muted, so controls render in that state.
	  override fun isPlaying() = valdeLio?.isPlaying ?: true

	  override fun isMuted() = valdeLio?.isMuted ?: true

	  // Despite the name, this flips the player's mute state and logs a mute or unmute event for
	  // the current card. It acts only when both a player and a feed are present.
	  override fun release() {
		valdeLio?.takeIf { feed != null }?.let { player ->
		  player.isMuted = !player.isMuted
		  feed?.let {
			val metrics = it.cards[currentPosition].cardMetrics
			val analytics = analyticsTracker.analytics
			analytics.logEvent(
			  if (player.isMuted) R.string.analytics_promo_mute else R.string.analytics_promo_unmute,
			  analytics.promoEventParams(
				currentPosition,
				metrics.title,
				metrics.id,
				metrics.assetType,
				it.experiments,
				player.contentId,
				player.resolution,
				player.format,
				player.bitrate,
				player.duration
			  )
			)
		  }
		  reset()
		}
	  }
	},
	uiHelpers
  )
  private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
	// The old position must be stopped before the new one plays, because stopPlaybackAt resets
	// currentPosition and playPromoAt then sets it to the new page.
	override fun onPageSelected(position: Int) {
	  stopPlaybackAt(currentPosition)
	  playPromoAt(position)
	}

	override fun onPageScrolled(pos: Int, posOffset: Float, posOffsetPx: Int) {
	  findViewHolder(currentPosition)?.showOverlayTemporarily()
	}
  }
  private val playerCallback = object : ValdeLio.Listener {
	override fun onPlaybackStarted() {
	  startProgressTimer()
	}

	// Fades the card's still image out once the video is prepared and hides it when the fade
	// finishes. stopPlaybackAt reverses this.
	override fun onPrepared() {
	  if (currentPosition == RecyclerView.NO_POSITION) return
	  findViewHolder(currentPosition)?.let { pair ->
		val cardBinding = pair.binding
		if (cardBinding.image.isVisible && cardBinding.image.alpha != 0f) {
		  cardBinding.image.animate().alpha(0f).withEndAction { cardBinding.image.isGone = true }.start()
		}
	  }
	}

	// After logging completion, advances the carousel, which triggers onPageSelected and starts
	// the next promo.
	override fun onPlaybackEnded() {
	  val player = valdeLio ?: return
	  val card = adapter.getItem(currentPosition)

	  feed?.let {
		analyticsTracker.trackPromoComplete(currentPosition, it.experiments, player, card.cardMetrics)
	  }

	  nextPromo()
	}

	override fun onMuteChanged(isMuted: Boolean) = Unit

	// On error the card falls back to the progress timer, so the carousel still advances when the
	// timer completes.
	override fun onPlaybackError(error: PlaybackError) {
	  val player = valdeLio ?: return
	  val card = adapter.getItem(currentPosition)

	  feed?.let {
		analyticsTracker.trackPromoError(
		  currentPosition, it.experiments, player, card.cardMetrics,
		)
	  }

	  startProgressTimer()
	}

	override fun onBuffering() = Unit

	override fun onPlaybackProgress(progress: Float) {
	  findViewHolder(currentPosition)?.let { pair ->
		pair.binding.indicatorProgress.segmentProgress = progress
	  }
	}
  }

  init {
	keepScreenOn = true
	currentPosition = -1

	// The pager's inner RecyclerView is made non-focusable so D-pad focus lands on card views,
	// which PromoKeyListener moves between pages.
	binding.root.tag = "snappable"
	binding.pager.getChildAt(0).isFocusable = false
	binding.pager.adapter = adapter
	// Keeps one neighbouring page bound on each side, so the next card's view holder is usually
	// ready when its page is selected.
	binding.pager.offscreenPageLimit = 1
	binding.pager.registerOnPageChangeCallback(pageChangeCallback)
	binding.keyDispatcher.setKeyDispatchListener(
	  PromoKeyListener(
		binding, this
	  )
	)

	(recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

	// Horizontal padding is the content margin minus half the divider. For example, with a 16px
	// margin and an 8px divider the padding is 12px. With clipToPadding off, neighbouring pages
	// show in that padding.
	val padding = recyclerView.context.resources.getDimensionPixelSize(
	  R.dimen.content_horizontal_margin
	) - recyclerView.context.resources.getDimensionPixelSize(R.dimen.front_item_pager_divider) / 2
	recyclerView.setPadding(padding, 0, padding, 0)
	recyclerView.clipToPadding = false
	recyclerView.addItemDecoration(
	  SpacingItemDecoration(
		true,
		recyclerView.context.resources.getDimensionPixelSize(
		  R.dimen.front_item_pager_divider
		),
		false
	  )
	)

	val deviceInfo = uiHelpers.deviceInfo

	if (deviceInfo.isTablet) {
	  binding.root.aspectRatio = aspectRatio16x9.value
	} else {
	  val screenHeight = deviceInfo.screenHeight
	  // If actionBarSize cannot be resolved, getDimensionPixelSize returns -1, and subtracting it
	  // adds one pixel to the height.
	  val array: TypedArray = context.obtainStyledAttributes(intArrayOf(AttrR.attr.actionBarSize))
	  val barSize: Int = array.getDimensionPixelSize(0, -1)
	  array.recycle()

	  var statusBarHeight = 0
	  val resourceId: Int = context.resources.getIdentifier(
		"status_bar_height", "dimen", "android"
	  )
	  if (resourceId > 0) {
		statusBarHeight = context.resources.getDimensionPixelSize(resourceId)
	  }
	  var navBarHeight = 0
	  val resourceIdNavBar: Int = context.resources.getIdentifier(
		"design_bottom_navigation_height", "dimen", context.packageName
	  )
	  if (resourceIdNavBar > 0) {
		navBarHeight = context.resources.getDimensionPixelSize(resourceIdNavBar)
	  }

	  // Example: screen height 2340, bar 168, status 63, nav 168 leaves 1941. Minus an additional
	  // height of 100 gives 1841, so a 1080px width gives a ratio of about 0.587. The ratio is
	  // never allowed below the 9:16 resource.
	  val screenHeightWithoutSystemDecorations =
		screenHeight - barSize - statusBarHeight - navBarHeight
	  val additionalHeight =
		resourcesHelper.resources.getDimension(R.dimen.toolbar_additional_height)
	  val correctedHeight =
		screenHeightWithoutSystemDecorations - additionalHeight
	  val correctedRatio: Float = (deviceInfo.screenWidth / correctedHeight)
	  binding.root.aspectRatio = max(correctedRatio, aspectRatio9x16.value)
	}
  }

  /**
   * Example with 3 cards: from position 2 it wraps to 0 and stops keeping the screen on; from 0 or
   * 1 it moves one page forward.
   */
  private fun nextPromo() {
	if (currentPosition == RecyclerView.NO_POSITION) return

	if (currentPosition == adapter.itemCount - 1) {
	  keepScreenOn = false
	  binding.pager.setCurrentItem(0)
	} else {
	  binding.pager.setCurrentItem(currentPosition + 1)
	}
  }

  /**
   * Same teardown as release, with a log line when a player was still attached at recycle time.
   */
  override fun recycle() {
	stopPlaybackAt(currentPosition)
	if (valdeLio != null) {
	  valdeLio?.run {
		release()
		listener = null
	  }
	  valdeLio = null

	  Logger.tag(TAG)
	  Logger.d("View to get recycled with an active Player.")
	}
  }

  /**
   * Rebinding the same position diffs the old and new card lists. A different position jumps back
   * to page 0 and reloads everything. The diff must be computed before adapter.items is cleared,
   * since it copies the old list.
   */
  override fun bindFeed(position: Int, feed: Feed) {
	super.bindFeed(position, feed)

	feed.metrics

	if (adapter.pendingPosition != position) binding.pager.setCurrentItem(0)

	val type = feed.type
	val metrics = feed.metrics
	val title = feed.title
	val descriptionVisible = feed.feedStyle.showText
	val items: List<FeedCard> = feed.cards

	val diffResult = if (position == adapter.pendingPosition) {
	  DiffUtil.calculateDiff(FeedDiffCallback(ArrayList<Any>(adapter.items), ArrayList<Any>(items), 0, 0))
	} else {
	  null
	}

	adapter.playMode = type
	adapter.pendingPosition = position
	adapter.descriptionVisible = descriptionVisible
	adapter.items.clear()
	adapter.items.addAll(items)

	diffResult?.dispatchUpdatesTo(adapter) ?: adapter.notifyDataSetChanged()
  }

  /**
   * Checks currentPosition, not the argument, so lookups fail while nothing is playing even if the
   * view holder for position exists.
   */
  private fun findViewHolder(position: Int): CardAdapter.CardViewHolder? {
	return if (currentPosition == RecyclerView.NO_POSITION) null
	else recyclerView.findViewHolderForAdapterPosition(position) as? CardAdapter.CardViewHolder
  }

  /**
   * Stops any previous timer, then starts a new one only when there are at least two cards. The
   * new timer is bound to the current card's progress bar and calls nextPromo on completion. While
   * accessibility is active the timer is created but never ticks, so the carousel does not
   * auto-advance.
   */
  private fun startProgressTimer() {
	progressTimer?.let { timer ->
	  timer.elapsedMillis = 0L
	  timer.progressView.removeCallbacks(timer.tickRunnable)
	}

	if (adapter.itemCount <= 1) return

	findViewHolder(currentPosition)?.let { pair ->
	  val progress = pair.binding.indicatorProgress
	  val timer = ProgressIndicatorController(
		progress, uiHelpers.accessibilityController
	  ) { nextPromo() }
	  progress.singleSegment = true
	  if (!timer.accessibilityController.accessibilityActive) {
		timer.elapsedMillis = 0L
		timer.progressView.segmentProgress = 0f
		timer.progressView.postDelayed(timer.tickRunnable, 50L)
	  }
	  progressTimer = timer
	}
  }

  /**
   * Returns early without a player. Phones get a fixed 9:16 video ratio, while tablets and TVs use
   * automatic sizing.
   */
  fun playPromoAt(position: Int) {
	progressTimer?.let { timer ->
	  timer.elapsedMillis = 0L
	  timer.progressView.removeCallbacks(timer.tickRunnable)
	}
	val player = valdeLio ?: return

	// Set desired aspect ratio.

	val deviceInfo = player.deviceInfo
	val correctRatio: VideoRatio = if (deviceInfo.isTablet || deviceInfo.isTv) {
	  // For tablets and TVs use the automatic ratio
	  VideoRatio.Auto
	} else {
	  // For portrait devices use 9:16
	  VideoRatio.Custom(
		ResourcesCompat.getFloat(
		  resourcesHelper.resources,
		  R.dimen.aspect_ratio_9_16,
		)
	  )
	}

	player.videoRatio = correctRatio
	correctRatio?.let { ratio -> player.videoPlayer?.getExoPlayerView()?.setAspectRatio(ratio) }

	// currentPosition is set before findViewHolder, which would otherwise return null. If the page
	// is not laid out yet, the call is retried later through DelayedRunnable.
	currentPosition = position
	val card = adapter.getItem(position)

	val viewHolder = findViewHolder(position)
	if (viewHolder == null) {
	  binding.root.post(DelayedRunnable(this, position))
	  return
	}

	val promoId = card.promoId
	Logger.tag(TAG)
	Logger.i("startPlaybackOnPosition promo: $promoId")
	// Cards with a promo get the player's view and start playing. Cards without one get only the
	// progress timer, so they still advance.
	if (promoId != null) {
	  player.attachView(viewHolder.binding.playerContainer)
	  player.playPromo(promoId, card)
	  if (keepScreenOn) {
		binding.root.keepScreenOn = true
	  }

	  feed?.let {
		analyticsTracker.trackPromoPlaybackEvents(
		  player, position, card.cardMetrics, it.experiments, true,
		)
	  }
	} else {
	  startProgressTimer()
	}
	viewHolder.updatePlayerControls()
	viewHolder.showOverlayTemporarily()
  }

  /**
   * Logs a stop event, detaches the view and stops the video. It then makes the still image
   * visible at alpha 0 and fades it back to full. If the view holder cannot be found, it returns
   * before resetting currentPosition.
   */
  private fun stopPlaybackAt(position: Int) {
	progressTimer?.let { timer ->
	  timer.elapsedMillis = 0L
	  timer.progressView.removeCallbacks(timer.tickRunnable)
	}
	if (position == RecyclerView.NO_POSITION) {
	  currentPosition = RecyclerView.NO_POSITION
	  return
	}

	val viewHolder = findViewHolder(position) ?: return
	valdeLio?.takeIf { feed != null }?.let { player ->
	  val card = feed!!.cards[position]
	  analyticsTracker.trackPromoPlaybackEvents(
		player, position, card.cardMetrics, feed!!.experiments, false,
	  )
	  player.detachView()
	  player.videoPlayer?.stop()
	}

	val image = viewHolder.binding.image
	if (image.isGone) {
	  image.alpha = 0f
	  image.isVisible = true
	}
	if (image.alpha != 1f) {
	  image.animate().alpha(1f).start()
	}

	binding.root.keepScreenOn = false
	currentPosition = RecyclerView.NO_POSITION
  }

  override fun reset() {
	val holder = findViewHolder(currentPosition)
	if (holder != null) holder.updatePlayerControls()
  }

  override fun showOverlayIfNeeded() {
	if (currentPosition == RecyclerView.NO_POSITION) return
	findViewHolder(currentPosition)?.showOverlayTemporarily()
  }

  /**
   * The listener is installed before any playback so callbacks reach this holder. A pager index
   * past the item count means no playback starts. Otherwise initialPosition, when given, overrides
   * the pager's current page.
   */
  override fun attachPlayer(player: ValdeLio, initialPosition: Int?) {
	keepScreenOn = true
	player.listener = playerCallback
	valdeLio = player
	var position = binding.pager.currentItem

	if (position >= adapter.itemCount) position = RecyclerView.NO_POSITION

	if (position != RecyclerView.NO_POSITION) playPromoAt(initialPosition ?: position)
  }

  override fun release() {
	stopPlaybackAt(currentPosition)
	valdeLio?.run {
	  release()
	  listener = null
	}
	valdeLio = null
  }

  override fun isPlayerReady(): Boolean {
	return valdeLio != null
  }

  override fun getRecyclerView(): RecyclerView {
	return this.recyclerView
  }

  /**
   * Counts as attached only when the item has a visible rectangle on screen, sits directly in a
   * RecyclerView and is at least 75 percent visible.
   */
  override fun isAttached(): Boolean {
	return itemView?.getGlobalVisibleRect(Rect()) == true &&
	  itemView.parent is RecyclerView && isVisibleByPercent(75, itemView)
  }

  private class PromoKeyListener internal constructor(
	binding: FeedCardsFullWidthBinding,
	holder: FeedFullWidthViewHolder
  ) : KeyDispatchFrameLayout.KeyDispatchListener {
	private val binding: FeedCardsFullWidthBinding
	private val holder: FeedFullWidthViewHolder

	/**
	 * Handles only key-down D-pad left and right. It returns null otherwise, leaving the event to
	 * default handling.
	 */
	override fun onKey(event: KeyEvent?): Boolean? {
	  if (event != null && event.action == KeyEvent.ACTION_DOWN) {
		val focused = binding.pager.findFocusedLeafView()
		val viewHolder = holder.recyclerView.findViewHolderForAdapterPosition(binding.pager.currentItem)
		val itemView: View? = viewHolder?.itemView

		if (event.keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
		  // Moves to the previous page when the focused view has no left neighbour, or when its
		  // left neighbour in the current card is not visible.
		  if (focused?.nextFocusLeftId == View.NO_ID) {
			moveToPage(binding.pager.currentItem - 1)
			return true
		  }
		  if (itemView != null &&
			itemView.findViewById<View?>(focused?.nextFocusLeftId!!)
			  ?.let { it.visibility != View.VISIBLE } == true
		  ) {
			moveToPage(binding.pager.currentItem - 1)
			return true
		  }
		}

		if (event.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
		  // Same rule for the right direction, moving one page forward.
		  if (focused?.nextFocusRightId == View.NO_ID ||
			(itemView != null &&
			  itemView.findViewById<View?>(focused?.nextFocusRightId!!)
				?.let { it.visibility != View.VISIBLE } == true)
		  ) {
			moveToPage(binding.pager.currentItem + 1)
			return true
		  }
		}
	  }
	  return null
	}


	/**
	 * The view holder is looked up right after setCurrentItem. Focus is requested in a posted
	 * runnable, after the pager has handled the page change.
	 */
	fun moveToPage(page: Int) {
	  binding.pager.setCurrentItem(page)
	  val viewHolder = holder.recyclerView.findViewHolderForAdapterPosition(binding.pager.currentItem)
	  binding.pager.post(
		Runnable {
		  viewHolder?.itemView?.requestFocus()
		})
	}

	init {
	  this.binding = binding
	  this.holder = holder
	}
  }

  companion object {
	private const val TAG = "FeedFullWidthViewHolder"
  }
}
