/*
 * Shows a horizontal row of seasons above a horizontal list of episodes in the player and passes
 * the user's selections and scrolling on to the base view's listener. showSeasonsAndEpisodes
 * submits both lists to adapters that live as long as the view. These adapters are set on the
 * recycler views on attach and removed on detach. Scrolling either list reports a focus change,
 * and scrolling the episodes near their end asks for more. Host events become a boolean for
 * PlayerVisibilityListener, from the event value compared with the height difference between the
 * reporting view and this one.
 */
package no.tv2.android.player.phone.ui.creator.features.seasonsepisodes

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import databinding.SeasonsEpisodesBinding
import app.ui.list.SpacingItemDecoration
import app.detail2.SeasonListAdapter
import app.player.ui2.EpisodesAdapter
import no.amedia.direktesport.R
import no.tv2.android.player.base.ui.creator.features.PlayerSeasonsEpisodesCreator
import app.services.PlayerUiEvent
import app.services.PlayerUiEventManager
import app.presentation.UiHelpers
import app.season.state.ListItem
import app.season.state.SeasonListItem
import views.ViewFinder
import di.player.PlayerVisibilityListener

@SuppressLint("ViewConstructor")
class ValnoVexSeasonsEpisodesView constructor(
    context: Context,
    uiHelpers: UiHelpers,
    private val scrollListener: PlayerVisibilityListener,
    private val playerUIEventManager: PlayerUiEventManager
) : PlayerSeasonsEpisodesCreator.PlayerSeasonsEpisodesView(context, uiHelpers) {

    /**
     * Created at construction, before the binding exists; each episode selection passes straight
     * to listener with its position.
     */
    private val episodesAdapter = EpisodesAdapter(context, playerUIEventManager, uiHelpers, object : EpisodesAdapter.EpisodeSelectListener {
        override fun onEpisodeSelected(position: Int, episode: ListItem.EpisodeItem) = listener.onEpisodeSelected(position, episode)
    })
    /**
     * Season selections go to listener, and the header action dispatches PlaybackEnded through the
     * UI event manager.
     */
    private val seasonsAdapter = SeasonListAdapter(context, object : SeasonListAdapter.SeasonListener {
        override fun onSeasonSelected(position: Int, season: SeasonListItem.Season) = listener.onSeasonSelected(position, season)
        override fun onHeaderAction() = playerUIEventManager.dispatchEvent(PlayerUiEvent.PlaybackEnded)
    }, 3)

    override fun setLoading(loading: Boolean) {
        // No-op
    }

    private val seasonsScrollListener = SeasonsScrollListener(this)

    /**
     * Attached only to the seasons list; any scroll, in either direction, reports a focus change.
     */
    class SeasonsScrollListener(val view: ValnoVexSeasonsEpisodesView) : RecyclerView.OnScrollListener() {

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            view.listener.onItemFocusChanged()
        }
    }

    private val episodesScrollListener = EpisodesScrollListener(this)

    /**
     * Attached only to the episodes list; besides reporting a focus change it asks listener for
     * more items near the end.
     */
    class EpisodesScrollListener(val view: ValnoVexSeasonsEpisodesView) : RecyclerView.OnScrollListener() {

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            view.listener.onItemFocusChanged()

            // The scrolled list is the episodes list, which has its adapter while attached to the
            // window.
            val adapter = recyclerView.adapter!!
            val ll = recyclerView.layoutManager as LinearLayoutManager
            // Ask for more episodes when the list is close to its end.
            if (adapter.itemCount > 0 && adapter.itemCount - 4 <= ll.findLastVisibleItemPosition()) {
                // With 20 items, this fires once the last visible position reaches 16, and again on every later
                // scroll event in that range.
                view.listener.loadMore()
            }
        }
    }

    /**
     * Built on first access, from onAttachedToWindow or showSeasonsAndEpisodes, whichever comes
     * first, and the scroll listener fields above are initialized by then.
     */
    private val binding = lazy {
        LayoutInflater.from(context).inflate(R.layout.view_player_seasons_episodes, this)

        // Resolve the required child views; the id of the first missing one is reported.
        var missingId = R.id.list_episodes
        val listEpisodes = ViewFinder.findChildViewById(missingId, this) as RecyclerView?
        if (listEpisodes != null) {
            missingId = R.id.list_seasons
            val listSeasons = ViewFinder.findChildViewById(missingId, this) as RecyclerView?
            if (listSeasons != null) {
                return@lazy SeasonsEpisodesBinding(this, listEpisodes, listSeasons).apply {
                    seasons.apply {
                        layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                        setHasFixedSize(true)
                        addItemDecoration(
                            SpacingItemDecoration(
                                true,
                                this@ValnoVexSeasonsEpisodesView.resources.getDimensionPixelSize(R.dimen.episode_item_divider)
                            )
                        )
                        addOnScrollListener(seasonsScrollListener)
                    }

                    episodes.apply {
                        layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                        (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
                        setHasFixedSize(true)
                        addItemDecoration(SpacingItemDecoration(true, this@ValnoVexSeasonsEpisodesView.resources.getDimensionPixelSize(R.dimen.episode_item_divider)))
                        addOnScrollListener(episodesScrollListener)
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
    }

    private val viewBinding: SeasonsEpisodesBinding
        get() = binding.value

    /**
     * offset is how much taller the reporting view is than this one, and the result is true when
     * event is more than half of it. With heights 1000 and 600, offset is 400: event 250 gives
     * 0.625, true, and event 200 gives exactly 0.5, false. A zero or negative offset always gives
     * false and is checked before the division.
     */
    override fun onHostEvent(event: Int, reportingView: View) {
        val offset = reportingView.height - height
        scrollListener.onVisibilityChanged(offset > 0 && (event.toFloat() / offset) > 0.5)
    }

    override fun showSeasonsAndEpisodes(seasonItems: List<SeasonListItem>, detailItems: List<ListItem>) {
        // An empty season list hides the seasons row, while the episodes list stays visible either
        // way.
        viewBinding.seasons.visibility = if (seasonItems.isEmpty()) View.GONE else VISIBLE

        seasonsAdapter.submitList(seasonItems)
        episodesAdapter.submitList(detailItems)
    }

    /**
     * Adapters are set only while attached and cleared on detach, and the same instances are set
     * again on each reattach.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewBinding.seasons.adapter = seasonsAdapter
        viewBinding.episodes.adapter = episodesAdapter
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewBinding.seasons.adapter = null
        viewBinding.episodes.adapter = null
    }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
    }
}
