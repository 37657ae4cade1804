/*
 * Shows a seasons row and an episodes row over the player. Each row is a HorizontalGridView fed by
 * an ArrayObjectAdapter that is created in init and wired to its grid when binding is first read.
 * showSeasonsAndEpisodes diffs new items into both adapters, selects the chosen season and fades
 * the view in, but only while showOnUpdate allows it; setLoading sets that flag and either shows
 * or hides the view. Clicks and focus changes on cards pass through ItemAdapter to each row's
 * handlers, EpisodeScrollListener asks for more episodes near the row's end, and a D-pad up press
 * moves focus to the row above.
 */
package no.tv2.android.player.tv.ui.creator.features.seasonsepisodes

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.DiffCallback
import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.FocusHighlightHelper
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.recyclerview.widget.RecyclerView
import databinding.SeasonsEpisodesBinding
import app.tv.focus.ButtonFocusHelper
import no.amedia.direktesport.R
import no.tv2.android.ai.ui.tv.detail.EpisodeCardView
import no.tv2.android.player.base.ui.creator.features.PlayerSeasonsEpisodesCreator
import app.presentation.UiHelpers
import app.detail.tv.EpisodeCardPresenter
import app.detail.tv.LoadingEpisodePresenter
import app.detail.tv.SeasonSelectorPresenter
import app.season.state.ListItem
import app.season.state.SeasonListItem
import views.ViewFinder

@SuppressLint("ViewConstructor")
class TvPlayerSeasonsEpisodesView(context: Context,
                                  uiHelpers: UiHelpers
) : PlayerSeasonsEpisodesCreator.PlayerSeasonsEpisodesView(context,uiHelpers) {
    /**
     * Starts true, so the first update can show the view before setLoading is ever called.
     * setLoading(false) stops later updates from showing it again until setLoading(true).
     */
    private var showOnUpdate = true
    override fun setLoading(loading: Boolean) {
        showOnUpdate = loading
        if(loading){
           showIfAllowed()
        }else if (visibility != View.GONE) {
            visibility = View.GONE
        }
    }

    /**
     * Reads detailsAdapter and seasonsAdapter, which are assigned in init below. Because this is
     * lazy, it runs only when showSeasonsAndEpisodes first reads it, after those fields exist.
     * Throws NullPointerException if either grid is missing from the layout.
     */
    private val binding: SeasonsEpisodesBinding by lazy {
        LayoutInflater.from(context).inflate(R.layout.tv_view_player_seasons_episodes, this)
        val listEpisodes = ViewFinder.findChildViewById(R.id.list_episodes, this) as HorizontalGridView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.list_episodes)
            )
        val listSeasons = ViewFinder.findChildViewById(R.id.list_seasons, this) as HorizontalGridView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.list_seasons)
            )
        SeasonsEpisodesBinding(this, listEpisodes, listSeasons).apply{
            this@TvPlayerSeasonsEpisodesView.clipChildren = false
            val itemAdapter = ItemAdapter(
                this.listEpisodes,
                detailsAdapter,
                { holder ->
                    val episode = (holder.itemView as EpisodeCardView).episode
                    // For episode cards, reports the adapter position and the card's episode; a
                    // click on a card whose episode is null is skipped.
                    if (episode != null) {
                        listener.onEpisodeSelected(holder.bindingAdapterPosition, episode)
                    }
                },
                EpisodeFocusChangeHandler(this@TvPlayerSeasonsEpisodesView))
            FocusHighlightHelper.setupBrowseItemFocusHighlight(
                itemAdapter,
                FocusHighlight.ZOOM_FACTOR_SMALL,
                false
            )
            this.listEpisodes.setHasFixedSize(false)
            this.listEpisodes.setAdapter(itemAdapter)
            this.listEpisodes.setOnChildViewHolderSelectedListener(
                EpisodeScrollListener(this, this@TvPlayerSeasonsEpisodesView)
            )

            val seasonItemAdapter = ItemAdapter(
                this.listSeasons,
                seasonsAdapter,
                EpisodeClickHandler(this@TvPlayerSeasonsEpisodesView),
                EpisodeSelectedHandler(this@TvPlayerSeasonsEpisodesView)
            )
            FocusHighlightHelper.setupBrowseItemFocusHighlight(
                seasonItemAdapter,
                FocusHighlight.ZOOM_FACTOR_SMALL,
                false
            )
            // The seasons grid itself is not focusable; its item views keep their own
            // focusability.
            this.listSeasons.setFocusable(false)
            this.listSeasons.setAdapter(seasonItemAdapter)
        }
    }

    private val detailsAdapter: ArrayObjectAdapter
    internal val seasonsAdapter: ArrayObjectAdapter

    /**
     * The adapters are built here so both exist before binding can be read. Episode items and
     * loading placeholders each get their own presenter, chosen by class.
     */
    init {
        val presenterSelector =
            ClassPresenterSelector().apply {
                addClassPresenter(
                    ListItem.EpisodeItem::class.java,
                    EpisodeCardPresenter(context, uiHelpers))
                addClassPresenter(
                    ListItem.Loading::class.java,
                    LoadingEpisodePresenter(context)
                )
            }
        detailsAdapter = ArrayObjectAdapter(presenterSelector)
        seasonsAdapter = ArrayObjectAdapter(SeasonSelectorPresenter(context))
        clipChildren = false
        orientation = VERTICAL
        gravity = Gravity.CENTER
        visibility = View.GONE
        setBackgroundResource(R.drawable.tv_bg_player_feed)
    }

    /**
     * Bridges a grid's items to click and focus callbacks. Each callback receives the item's
     * ItemBridgeAdapter.ViewHolder, found from the clicked or focused view through the grid.
     */
    class ItemAdapter(
        recyclerView: HorizontalGridView,
        adapter: ArrayObjectAdapter,
        private val onItemClick: (holder: ItemBridgeAdapter.ViewHolder) -> Unit,
        private val onItemFocus: (holder: ItemBridgeAdapter.ViewHolder, hasFocus: Boolean) -> Unit
    ) : ItemBridgeAdapter(adapter), View.OnFocusChangeListener, View.OnClickListener {

        private val recyclerView: RecyclerView = recyclerView

        override fun onCreate(holder: ItemBridgeAdapter.ViewHolder) {
            // When the item view already uses a ButtonFocusHelper, this adapter becomes that
            // helper's customFocusListener instead of replacing it. Any other focus listener is
            // replaced.
            holder.itemView.onFocusChangeListener.takeIf { focusListener ->
                focusListener is ButtonFocusHelper
            }?.let { focusListener ->
                (focusListener as ButtonFocusHelper)
                    .customFocusListener = this
            } ?: run { holder.itemView.onFocusChangeListener = this }
        }

        override fun onBind(holder: ItemBridgeAdapter.ViewHolder) {
            // Set on every bind, so recycled views always point at this adapter.
            holder.itemView.setOnClickListener(this)
        }

        override fun onClick(view: View?) {
            // Views whose holder is not an ItemBridgeAdapter.ViewHolder are ignored through the
            // safe cast.
            view?.let { fullView ->
                recyclerView.getChildViewHolder(fullView) as? ItemBridgeAdapter.ViewHolder
            }?.let { holder ->
                onItemClick(holder)
            }
        }

        override fun onFocusChange(view: View?, hasFocus: Boolean) {
            view?.let { fullView ->
                recyclerView.getChildViewHolder(fullView) as? ItemBridgeAdapter.ViewHolder
            }?.let { holder ->
                onItemFocus(holder, hasFocus)
            }
        }
    }

    override fun showSeasonsAndEpisodes(seasonItems: List<SeasonListItem>, detailItems: List<ListItem>) {
        with(binding.listSeasons){
            // An empty seasons list hides the seasons row but still clears its adapter.
            visibility = if(seasonItems.isEmpty()) View.GONE else View.VISIBLE
            seasonsAdapter.setItems(seasonItems, object : DiffCallback<SeasonListItem>() {
                // Items match by id and count as unchanged when equal, so the adapter updates only
                // the rows that differ instead of rebinding all of them.
                override fun areContentsTheSame(oldItem: SeasonListItem, newItem: SeasonListItem): Boolean = oldItem == newItem

                override fun areItemsTheSame(oldItem: SeasonListItem, newItem: SeasonListItem): Boolean = oldItem.id == newItem.id
            })
            // Index of the first season marked selected, or -1 if there is none.
            val currIndex = seasonItems.indexOfFirst { it is SeasonListItem.Season && it.selected }
            setSelectedPosition(currIndex)
        }
        detailsAdapter.setItems(detailItems, object : DiffCallback<ListItem>() {
            override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem): Boolean = oldItem == newItem

            override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem): Boolean = oldItem.id == newItem.id
        })
        // Content is updated even when showOnUpdate is false; only the fade-in is skipped.
        showIfAllowed()
    }

    private fun showIfAllowed(){
        if(visibility != View.VISIBLE && showOnUpdate){
            alpha = 0f
            visibility = View.VISIBLE
            animate()
                .setDuration(400L)
                .alpha(1f)
                .start()
        }
    }

    override fun onHostEvent(eventCode: Int, reportingView: View) {
    }

    /**
     * Handles only D-pad up key-down events itself; all other events go to the default dispatch.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            if (event.keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                var focused: View? = findFocus()
                // Climbs from the focused view until its parent is this layout, leaving ancestor
                // as the direct child that contains focus. If the chain leaves the view tree
                // first, or nothing is focused, ancestor stays null and indexOfChild returns -1.
                var ancestor: View? = null
                if (focused != null) {
                    var parent: ViewParent? = focused.parent
                    while (parent != null) {
                        if (parent !== this && parent is View) {
                            focused = parent
                            parent = focused.parent
                        } else if (parent === this) {
                            ancestor = focused as View
                            break
                        } else {
                            break
                        }
                    }

                }
                val indexOfAncestor = indexOfChild(ancestor)
                // With focus inside child 1, child 0 is asked to take focus. Focus in child 0
                // falls through to the default handling, and so does a refused request.
                if (indexOfAncestor > 0) {
                    // Move focus to the row above the one holding focus
                    if ((getChildAt(indexOfAncestor - 1) as? ViewGroup)?.requestFocus(View.FOCUS_UP) == true) {
                        return true
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }
}
