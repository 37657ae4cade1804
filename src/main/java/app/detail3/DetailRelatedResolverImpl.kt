/*
 * Keeps the related-feeds state for a detail screen and reacts to user actions. Construction
 * subscribes, in viewModelScope, to successful detail loads and to the user action stream. The
 * first successful load that carries related content moves the state from Disabled to Enabled. It
 * uses the feeds already in the content, or fetches the category at selfUri with the session
 * profile's access info. Card clicks navigate, opened feeds open a grid, and a selected feed
 * starts a load-more job for its selfUri, tracked in relatedMap.
 */
package app.detail3

import android.util.ArrayMap
import analytics.AnalyticsController
import app.content2.CategoryUseCase
import app.content2.FeedUseCase
import app.content5.Feed
import app.content5.FeedCard
import app.controllers.NavigationController
import app.detail.DetailStateProvider
import app.factories.SessionProfileRepository
import app.presentation.navigate
import logging.Logger2
import app.season.state.Action
import app.season.state.FeedsState
import app.season.state.LoadResult
import app.season.state.PlaybackDetail
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class DetailRelatedResolverImpl(
  detailStateProvider: DetailStateProvider,
  userEvents: Flow<Action>,
  private val viewModelScope: CoroutineScope,
  private val categoriesUseCase: CategoryUseCase,
  internal val feedUseCase: FeedUseCase,
  private val navigationController: NavigationController,
  private val analyticsController: AnalyticsController,
  private val userProfileStateUseCase: SessionProfileRepository,
) : RelatedResolver {

  /**
   * Feed list last published as Enabled; null until handleDetail finds a non-empty list.
   */
  internal var relatedItems: List<Feed>? = null

  /**
   * Load-more jobs keyed by feed selfUri; entries are overwritten on relaunch but never removed
   * here.
   */
  private val relatedMap = ArrayMap<String, Job>()

  /**
   * Starts Disabled; handleDetail acts only while it is still Disabled, so later successful loads
   * keep the first list.
   */
  internal val relatedStateSource: MutableStateFlow<FeedsState> =
    MutableStateFlow(FeedsState.Disabled)

  init {
    // filterIsInstance drops every detail state that is not a successful load.
    detailStateProvider.state.filterIsInstance<LoadResult.Success>()
      .onEach {
        handleDetail(it.detail)
      }.launchIn(viewModelScope)
    userEvents.onEach {
      when (it) {
        is Action.CardClick -> related(it.card)
        is Action.FeedOpened -> showMore(it.feed)
        is Action.FeedSelected -> loadMore(it.feed)
        else -> Unit
      }
    }.launchIn(viewModelScope)
  }

  /**
   * Only the end of loading pushes Unit into the feed tracker's promotions buffer; loading=true
   * does nothing.
   */
  override fun setLoading(loading: Boolean) {
    if (!loading) {
      analyticsController.analyticsFeedTracker.promotionsBuffer.accept(Unit)
    }
  }

  override fun getRelatedState(): MutableStateFlow<FeedsState> = relatedStateSource

  override fun dispose() = Unit

  private fun handleDetail(detail: PlaybackDetail) {
    with(detail.content) {
      related?.let {
        val oldState = relatedStateSource.value
        // return@let leaves only this block, so a repeated detail emission after the state is
        // enabled triggers no new fetch.
        if (oldState != FeedsState.Disabled) return@let
        if (it.feeds.isEmpty()) {
          // Empty feeds with an empty selfUri leave the state Disabled.
          if (it.selfUri.isNotEmpty()) {
            val relatedUrl = it.selfUri
            viewModelScope.launch {
              // first() suspends until the profile flow emits, then uses that single value.
              val userProfile = userProfileStateUseCase.sessionProfileStateFlow().first()
              // cancellation propagates, any other failure is logged
              val result = try {
                Result.success(categoriesUseCase.getCategoryByName(
                  relatedUrl,
                  userProfile.accessInfo))
              } catch (e: CancellationException) {
                // Rethrown so cancelling viewModelScope stops this coroutine instead of being
                // logged as a failure.
                throw e
              } catch (e: Throwable) {
                Result.failure(e)
              }
              result.onFailure { e -> Logger2.e(e) }

              result.getOrNull()?.let { feedState ->
                if (feedState.feeds.isNotEmpty()) {
                  relatedItems = feedState.feeds
                  relatedStateSource.value =
                    FeedsState.Enabled(feedState.feeds)
                }
              }
            }
          }
        } else {
          relatedItems = it.feeds
          relatedStateSource.value =
            FeedsState.Enabled(it.feeds)
        }
      }
    }
  }

  private fun loadMore(feed: Feed) {
    // Example: selecting a feed with selfUri "a" launches a job; selecting it again while that job
    // is active does nothing; once it completes or is cancelled, the next selection launches a new
    // one.
    val key = feed.selfUri
    if (key.isNotEmpty()) {
      val runningUseCase = relatedMap[key]
      if (runningUseCase == null || !runningUseCase.isActive) {
        relatedMap[key] = viewModelScope.launch { RelatedLoadMoreJob(this@DetailRelatedResolverImpl, key, feed).load() }
      }
    }
  }

  private fun related(card: FeedCard) {
    card.navigate(navigationController)
  }

  private fun showMore(feed: Feed) {
    // The guard checks id, but the grid receives selfUri as feedId; feeds with an empty id are
    // ignored.
    if (feed.id.isNotEmpty()) navigationController.feedGrid(feed.title, feedId = feed.selfUri)
  }

}
