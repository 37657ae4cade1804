/*
 * Backs a RecyclerView detail screen: it turns a list of ListItem values into rows and routes
 * every tap from those rows to one DetailListener. getItemViewType maps each item class to a
 * layout id and uses it as the view type. onCreateViewHolder inflates that layout, looks up the
 * child views by id, and wraps them in a binding and a holder. onBindViewHolder binds episode rows
 * and the header directly; every other row binds itself through bind(position). The header is
 * updated by comparing against state cached on the holder and its HeaderView, so only the parts
 * that changed are rewritten. Card holders share one expansion map, and feed rows share one view
 * pool.
 */
package app.detail2

import app.ui.list.ImageListAdapter
import app.ui.list.SpacingItemDecoration
import app.ui.list.ThrottledViewHolder
import android.content.Context
import android.os.Build
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Space
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ui.binding.DetailHeaderBinding
import ui.binding.EpisodeCardBinding as EpisodeCompactBinding
import ui.binding.EpisodeCompactBinding as EpisodeTabbedBinding
import ui.binding.FeedCardsListBinding
import ui.binding.FrameCaptionBinding
import ui.binding.FrameSubtitleBinding
import ui.binding.RecyclerPairBinding
import player.settings.ViewBinder
import app.season.state.ListItem
import app.season.state.SeasonListItem
import episodes.EpisodeViewHolder
import app.feed2.FeedRowHolder
import app.feed2.FeedViewHolder
import app.glide2.SumoImageUrl
import java.time.OffsetDateTime
import app.ui.space.SpaceViewBinding
import app.content5.CallToAction
import app.content5.CastAndCrew
import app.content5.Feed
import app.content5.FeedCard
import app.content5.Content.ThumbsRating as ThumbsRatingState
import no.amedia.direktesport.R
import no.tv2.android.ai.ui.customview.LabelView
import no.tv2.android.ai.ui.phone.customview.HeaderView
import no.tv2.android.ai.ui.phone.detail.PlayHeaderView
import no.tv2.android.ui.customview.ContinueWatchingProgressView
import no.tv2.android.ui.customview.DrawableEllipsisTextView
import no.tv2.lib.auth.profiles.ui.layout.RatioFrameLayout
import no.tv2.android.ui.customview.TextEllipsisTextView
import no.tv2.android.lib.commonui.Tv2TextView
import no.tv2.android.ui.phone.customview.DownloadStateView
import spans.LinkColorSpan
import app.presentation.UiHelpers

/**
 * The image config comes from config.imageConfig(), and DiffCallback drives list diffing. The four
 * listener objects below turn holder-level callbacks into DetailListener calls. Set showSeasons
 * and tabbedLayout before rows are created. getItemViewType reads them each time it is called, and
 * SeasonsViewHolder reads tabbedLayout once, when it is constructed.
 */
class DetailAdapter(context: Context, val config: UiHelpers, val detailListener: DetailListener) : ImageListAdapter<ListItem>(context, config.imageConfig(), DiffCallback()) {
    /**
     * Read only by getItemViewType. When this or tabbedLayout is true, episode rows use the tabbed
     * layout. Assigning it does not rebind existing rows by itself.
     */
    var showSeasons = false
    /**
     * Besides choosing the episode layout, it sets the third SeasonListAdapter argument (2 or 1)
     * and the bottom margin. Both are fixed when a SeasonsViewHolder is built, so holders that
     * already exist keep their old values.
     */
    var tabbedLayout = false
    /**
     * Passed by reference to every EpisodeCardViewHolder, so all card rows read and write the same
     * Long-keyed map. It is cleared when a season is selected.
     */
    var expandedStates = HashMap<Long, Boolean>()
    /**
     * Forwards each episode action to DetailListener. A play click goes to onEpisodePlayClicked,
     * an info click to onEpisodeDetailsClicked, and a future click to onEpisodeDownloadClicked.
     */
    val episodeListener = object : EpisodeActionListener {
        override fun onEpisodePlayClick(item: ListItem.EpisodeItem) {
            detailListener.onEpisodePlayClicked(item)
        }

        override fun onEpisodeInfoClick(item: ListItem.EpisodeItem) {
            detailListener.onEpisodeDetailsClicked(item)
        }

        override fun onEpisodeFutureClick(item: ListItem.EpisodeItem) {
            detailListener.onEpisodeDownloadClicked(item)
        }
    }
    /**
     * Handed to each SeasonListAdapter. onHeaderAction does nothing.
     */
    val seasonListener = object : SeasonListAdapter.SeasonListener {
        override fun onHeaderAction() {
        }

        override fun onSeasonSelected(id: Int, season: SeasonListItem.Season) {
            // The shared expansion map is cleared before the listener hears about the new season.
            // This way, rows bound for the new season start from an empty map rather than
            // inheriting entries from the old one.
            expandedStates.clear()
            detailListener.onSeasonSelected(season)
        }
    }
    /**
     * Shared by every FeedRowHolder. onRetry does nothing. onItemClicked passes on only the card
     * and the feed type, and drops the index and id.
     */
    val relatedListener = object : FeedRowHolder.FeedCardListener {
        override fun onRetry() {
        }

        override fun onItemClicked(index: Int, card: FeedCard, feedType: Feed.FeedType, id: Long) {
            detailListener.onFeedSelected(card, feedType)
        }

        override fun onFeedSelected(feed: Feed) {
            detailListener.onFeedMenuOpened(feed)
        }

        override fun onFeedClick(feed: Feed) {
            detailListener.onFeedItemClicked(feed)
        }
    }
    /**
     * Each header callback maps to exactly one DetailListener method, and the names do not always
     * match. For example, onDetailsClicked goes to onHeaderPlayClicked, onCollapseRequested to
     * onTrailerClicked, and onExpandRequested to onShareClicked.
     */
    val headerListener = object : DetailHeaderViewHolder.DetailHeaderListener {
        override fun onPlayItemSelected(item: CallToAction) {
            detailListener.onAction(item)
        }

        override fun onFavoritePressed() {
            detailListener.onFavoriteClicked()
        }

        override fun onDownloadPressed() {
            detailListener.onDownloadClicked()
        }

        override fun onRatingPressed() {
            detailListener.onRateClick()
        }

        override fun onDetailsClicked() {
            detailListener.onHeaderPlayClicked()
        }

        override fun onCollapseRequested() {
            detailListener.onTrailerClicked()
        }

        override fun onExpandRequested() {
            detailListener.onShareClicked()
        }

        override fun onLinkClicked(castMember: CastAndCrew) {
            detailListener.onCastMemberClicked(castMember)
        }

        override fun onInfoPressed() {
            detailListener.onInfoClicked()
        }

        override fun onBackPressed() {
            detailListener.onBackPressed()
        }

        override fun onPlayHeaderDismissed() {
            detailListener.onPlayHeaderDismissed()
        }
    }

    /**
     * Stable ids come from getItemId, which returns ListItem.id. Ids must therefore be unique
     * across every kind of item in the list, not only within one kind.
     */
    init {
        setHasStableIds(true)
    }

    /**
     * One pool is passed to every FeedRowHolder, so views inside one related-feed row can be
     * reused by another.
     */
    val recycledViewPool = RecyclerView.RecycledViewPool()

    /**
     * Builds the exception thrown when a required child view is missing. The message names the
     * resource of the missing id.
     */
    private fun missingView(view: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    /**
     * viewType is always a layout id from getItemViewType. The header branch returns early, and
     * every other branch assigns seasonsViewHolder. The final else inflates list_item_episode for
     * any type not matched above.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThrottledViewHolder {
        // Lookups followed by the elvis throw missingView when the view is absent. Lookups without
        // it, such as the barriers, guideline and age container, may be null.
        if (viewType == R.layout.list_detail_header) {
            val v = inflater.inflate(R.layout.list_detail_header, parent, false)
            val age = ViewBinder.findChildViewById(R.id.age, v) as Tv2TextView?
                ?: throw missingView(v, R.id.age)
            val availabilityTextsFlow = ViewBinder.findChildViewById(R.id.availability_texts_flow, v) as Flow?
                ?: throw missingView(v, R.id.availability_texts_flow)
            val containerAgeMetadata = ViewBinder.findChildViewById(R.id.container_age_metadata, v) as LinearLayout?
            val contentBottomBarrier = ViewBinder.findChildViewById(R.id.content_bottom_barrier, v) as Barrier?
            val contentTopBarrier = ViewBinder.findChildViewById(R.id.content_top_barrier, v) as Barrier?
            val header = ViewBinder.findChildViewById(R.id.header, v) as HeaderView?
                ?: throw missingView(v, R.id.header)
            val headerAvailability = ViewBinder.findChildViewById(R.id.header_availability, v) as Tv2TextView?
                ?: throw missingView(v, R.id.header_availability)
            val headerCast = ViewBinder.findChildViewById(R.id.header_cast, v) as Tv2TextView?
                ?: throw missingView(v, R.id.header_cast)
            val imageHeaderBranding = ViewBinder.findChildViewById(R.id.image_header_branding, v) as ImageView?
                ?: throw missingView(v, R.id.image_header_branding)
            val imageHeaderPosterMovie = ViewBinder.findChildViewById(R.id.image_header_poster_movie, v) as ImageView?
                ?: throw missingView(v, R.id.image_header_poster_movie)
            val imageHeaderPosterPlaceholder = ViewBinder.findChildViewById(R.id.image_header_poster_placeholder, v) as RatioFrameLayout?
                ?: throw missingView(v, R.id.image_header_poster_placeholder)
            val imagePosterBarrier = ViewBinder.findChildViewById(R.id.image_poster_barrier, v) as Barrier?
            val root = v as ConstraintLayout
            val playHeader = ViewBinder.findChildViewById(R.id.play_header, v) as PlayHeaderView?
                ?: throw missingView(v, R.id.play_header)
            val startGuideline = ViewBinder.findChildViewById(R.id.start_guideline, v) as Guideline?
            val textCast = ViewBinder.findChildViewById(R.id.text_cast, v) as Tv2TextView?
                ?: throw missingView(v, R.id.text_cast)
            val textHeaderDescription = ViewBinder.findChildViewById(R.id.text_header_description, v) as TextEllipsisTextView?
                ?: throw missingView(v, R.id.text_header_description)
            val textHeaderInfo = ViewBinder.findChildViewById(R.id.text_header_info, v) as Tv2TextView?
                ?: throw missingView(v, R.id.text_header_info)
            val textHeaderMetadata = ViewBinder.findChildViewById(R.id.text_header_metadata, v) as Tv2TextView?
                ?: throw missingView(v, R.id.text_header_metadata)
            val textHeaderTitle = ViewBinder.findChildViewById(R.id.text_header_title, v) as Tv2TextView?
                ?: throw missingView(v, R.id.text_header_title)
            val textNotice = ViewBinder.findChildViewById(R.id.text_notice, v) as Tv2TextView?
                ?: throw missingView(v, R.id.text_notice)
            val detailHeaderBinding = DetailHeaderBinding(root, age, availabilityTextsFlow, contentBottomBarrier, contentTopBarrier, header, headerAvailability, headerCast, imageHeaderBranding, imageHeaderPosterMovie, imageHeaderPosterPlaceholder, root, playHeader, textCast, textHeaderDescription, textHeaderInfo, textHeaderMetadata, textHeaderTitle, textNotice)
            return DetailHeaderViewHolder(detailHeaderBinding, headerListener, config)
        }
        // Holds whichever holder the branch below builds, not only the seasons holder.
        val seasonsViewHolder: ThrottledViewHolder
        if (viewType == R.layout.list_item_seasons) {
            val v = inflater.inflate(R.layout.list_item_seasons, parent, false)
            if (v == null) {
                throw NullPointerException("rootView")
            }
            val recyclerView = v as RecyclerView
            // The same RecyclerView fills both slots of the pair binding. SeasonsViewHolder
            // configures it through secondList.
            seasonsViewHolder = SeasonsViewHolder(RecyclerPairBinding(recyclerView, recyclerView))
        } else if (viewType == R.layout.list_item_related_divider) {
            val v = inflater.inflate(R.layout.list_item_related_divider, parent, false)
            if (v == null) {
                throw NullPointerException("rootView")
            }
            val space = v as Space
            seasonsViewHolder = DividerViewHolder(SpaceViewBinding(space))
        } else if (viewType == R.layout.feed_cards_list) {
            val b = FeedCardsListBinding.inflate(inflater, parent)
            // Created through the generated binding, unlike the other rows. It receives the shared
            // related listener and the shared view pool.
            seasonsViewHolder = FeedRowHolder(context, config, relatedListener, null, b, recycledViewPool)
        } else if (viewType == R.layout.list_item_episode_loading) {
            // Inflates viewType directly, which is valid because the view type is the layout id
            // itself.
            val v = inflater.inflate(viewType, parent, false)
            seasonsViewHolder = LoadingViewHolder(v)
        } else if (viewType == R.layout.list_item_section_header) {
            val v = inflater.inflate(R.layout.list_item_section_header, parent, false)
            val sectionText = ViewBinder.findChildViewById(R.id.section_text, v) as Tv2TextView?
                ?: throw missingView(v, R.id.section_text)
            val frameBinding = FrameSubtitleBinding(v as FrameLayout, sectionText)
            seasonsViewHolder = SectionHeaderViewHolder(frameBinding)
        } else if (viewType == R.layout.list_item_subsection_header) {
            val v = inflater.inflate(R.layout.list_item_subsection_header, parent, false)
            val subsectionText = ViewBinder.findChildViewById(R.id.subsection_text, v) as Tv2TextView?
                ?: throw missingView(v, R.id.subsection_text)
            val frameBinding = FrameCaptionBinding(v as FrameLayout, subsectionText)
            seasonsViewHolder = SubSectionHeaderViewHolder(frameBinding)
        } else if (viewType == R.layout.list_item_episode_tabbed) {
            // The tabbed episode row. Every lookup in this branch is required, so any id missing
            // from the layout fails at creation rather than at bind time.
            val v = inflater.inflate(R.layout.list_item_episode_tabbed, parent, false)
            val buttonsBarrier = ViewBinder.findChildViewById(R.id.buttons_barrier, v) as Barrier?
                ?: throw missingView(v, R.id.buttons_barrier)
            val downloadState = ViewBinder.findChildViewById(R.id.download_state, v) as DownloadStateView?
                ?: throw missingView(v, R.id.download_state)
            val eventProgress = ViewBinder.findChildViewById(R.id.event_loading_progress, v) as ProgressBar?
                ?: throw missingView(v, R.id.event_loading_progress)
            val eventMetadata = ViewBinder.findChildViewById(R.id.event_metadata, v) as Tv2TextView?
                ?: throw missingView(v, R.id.event_metadata)
            val eventProgressBar = ViewBinder.findChildViewById(R.id.event_progress, v) as ContinueWatchingProgressView?
                ?: throw missingView(v, R.id.event_progress)
            val eventTitle = ViewBinder.findChildViewById(R.id.event_title, v) as Tv2TextView?
                ?: throw missingView(v, R.id.event_title)
            val playGroup = ViewBinder.findChildViewById(R.id.frame_play, v) as Group?
                ?: throw missingView(v, R.id.frame_play)
            val futureButton = ViewBinder.findChildViewById(R.id.future_button, v) as AppCompatImageView?
                ?: throw missingView(v, R.id.future_button)
            val highlights = ViewBinder.findChildViewById(R.id.highlights, v) as AppCompatButton?
                ?: throw missingView(v, R.id.highlights)
            val finishedLabelView = ViewBinder.findChildViewById(R.id.label_view, v) as LabelView?
                ?: throw missingView(v, R.id.label_view)
            val textsLayout = ViewBinder.findChildViewById(R.id.layout_texts, v) as LinearLayout?
                ?: throw missingView(v, R.id.layout_texts)
            val playBg = ViewBinder.findChildViewById(R.id.play_bg, v) as FrameLayout?
                ?: throw missingView(v, R.id.play_bg)
            val root = v as ConstraintLayout
            val episodeTabbedBinding = EpisodeTabbedBinding(root, downloadState, eventProgress, eventMetadata, eventProgressBar, eventTitle, playGroup, futureButton, highlights, finishedLabelView, playBg)
            // EpisodeTabbedBinding is the import alias for EpisodeCompactBinding. It is used here
            // with EpisodeCompactViewHolder and the shared episode listener.
            seasonsViewHolder = EpisodeCompactViewHolder(episodeTabbedBinding, episodeListener, imageLoader)
        } else if (viewType == R.layout.list_item_episode_empty) {
            val v = inflater.inflate(viewType, parent, false)
            seasonsViewHolder = EmptyViewHolder(v)
        } else {
            // The default episode card, used for any view type not matched above.
            // expandableContainer and futurePublishDate are optional lookups.
            val v = inflater.inflate(R.layout.list_item_episode, parent, false)
            val availabilityTexts = ViewBinder.findChildViewById(R.id.availability_texts, v) as Tv2TextView?
                ?: throw missingView(v, R.id.availability_texts)
            val downloadState = ViewBinder.findChildViewById(R.id.download_state, v) as DownloadStateView?
                ?: throw missingView(v, R.id.download_state)
            val expandableContainer = ViewBinder.findChildViewById(R.id.expandable_container, v) as LinearLayout?
            val image = ViewBinder.findChildViewById(de.ixravan.mobile.R.id.image, v) as ImageView?
                ?: throw missingView(v, de.ixravan.mobile.R.id.image)
            val futureImage = ViewBinder.findChildViewById(R.id.image_future, v) as ImageView?
                ?: throw missingView(v, R.id.image_future)
            val labelView = ViewBinder.findChildViewById(R.id.label_view, v) as LabelView?
                ?: throw missingView(v, R.id.label_view)
            val layoutImage = ViewBinder.findChildViewById(R.id.layout_image, v) as RatioFrameLayout?
                ?: throw missingView(v, R.id.layout_image)
            val loading = ViewBinder.findChildViewById(R.id.loading, v) as ProgressBar?
                ?: throw missingView(v, R.id.loading)
            val stateOverlay = ViewBinder.findChildViewById(R.id.state_overlay, v) as ImageView?
                ?: throw missingView(v, R.id.state_overlay)
            val textDescription = ViewBinder.findChildViewById(R.id.text_description, v) as Tv2TextView?
                ?: throw missingView(v, R.id.text_description)
            val futurePublishDate = ViewBinder.findChildViewById(R.id.text_future_publish_date, v) as Tv2TextView?
            val textTitle = ViewBinder.findChildViewById(R.id.text_title, v) as DrawableEllipsisTextView?
                ?: throw missingView(v, R.id.text_title)
            val viewedProgress = ViewBinder.findChildViewById(R.id.viewed_progress, v) as ProgressBar?
                ?: throw missingView(v, R.id.viewed_progress)
            // The card layout's root must be a RelativeLayout, otherwise the cast throws.
            val root = v as RelativeLayout
            val episodeCompactBinding = EpisodeCompactBinding(root, availabilityTexts, downloadState, image, futureImage, labelView, layoutImage, loading, stateOverlay, textDescription, textTitle, viewedProgress)
            // The card holder gets the shared expandedStates map. State written by one card is
            // therefore visible to every other card holder.
            seasonsViewHolder = EpisodeCardViewHolder(episodeCompactBinding, episodeListener, imageLoader, expandedStates)
        }
        return seasonsViewHolder
    }

    /**
     * The holder's class decides which ListItem subtype getItem is cast to. If an item and its
     * holder do not match, the cast throws ClassCastException. Episode and header rows are bound
     * inline here. Feed rows receive their Feed, and all other holders bind themselves from the
     * position.
     */
    override fun onBindViewHolder(holder: ThrottledViewHolder, position: Int) {
        if (holder is EpisodeViewHolder) {
            val item = getItem(position) as ListItem.EpisodeItem
            holder.selectedItem = item
            // The holder is its own click listener for the download view, so taps there go back
            // through the holder.
            holder.downloadStateView?.setOnClickListener(holder)
            // The row is marked selected while loading or playing, and the progress bar shows only
            // while loading.
            holder.itemView.isSelected = item.playbackState.loadingOrPlaying
            holder.progressBar.visibility = if (item.playbackState.loading) View.VISIBLE else View.GONE
            // There are three cases. A download state draws the full state view. With no state, an
            // item that is both downloadable and published gets a plain download icon keyed by
            // contentId. Otherwise the view is hidden.
            val state = item.downloadState
            if (state != null) {
                val downloadStateView = holder.downloadStateView
                if (downloadStateView != null) {
                    val offsetDateTime = state.expiration
                    // gone is true only when state equals 2 and the expiration is null or already
                    // past. For example, state 2 with an expiration of yesterday gives true. State
                    // 2 expiring tomorrow gives false, and state 1 gives false whatever the
                    // expiration.
                    val gone = state.state == 2 && (offsetDateTime == null || offsetDateTime.isBefore(OffsetDateTime.now()))
                    downloadStateView.visibility = View.VISIBLE
                    // Deleting and processing are merged into one busy flag before being passed
                    // on.
                    downloadStateView.setState(state.assetId, state.title, state.state, state.deleting || state.processing, gone, state.renewalAllowed, state.progress)
                }
            } else if (item.downloadable && item.published) {
                holder.downloadStateView?.visibility = View.VISIBLE
                holder.downloadStateView?.setDownloadIcon(item.contentId)
            } else {
                holder.downloadStateView?.visibility = View.GONE
            }
            // bindItem runs after the shared selection, progress and download setup, so anything
            // it sets itself takes precedence.
            holder.bindItem(item)
        } else if (holder is DetailHeaderViewHolder) {
            val item2 = getItem(position) as ListItem.Header
            // Nothing in this block runs when the holder's cached header state equals the item's,
            // so rebinding an unchanged header rewrites nothing.
            if (holder.headerState != item2.headerState) {
                val state2 = item2.headerState
                val header = holder.binding.headerView
                // Compared against the HeaderView's own headerData, not the holder cache. A null
                // favorite hides the whole favorite button.
                if (header.headerData.favorite != state2.favorite) {
                    val favorite = state2.favorite
                    if (favorite != null) {
                        header.btnFavoriteContainer.visibility = View.VISIBLE
                        val icon = AppCompatResources.getDrawable(header.context, if (favorite.favorite) R.drawable.ic_heart_selected else R.drawable.ic_heart_unselected)
                        header.btnFavoriteText.text = favorite.text
                        header.btnFavorite.setImageDrawable(icon)
                        header.btnFavorite.contentDescription = favorite.contentDescription
                    } else {
                        header.btnFavoriteContainer.visibility = View.GONE
                    }
                }
                // Runs when either the rating visibility or the thumbs state changed. A null
                // showRatingButton is treated as hidden.
                if (header.headerData.showRatingButton != state2.showRatingButton || header.headerData.thumbsRatingState != state2.thumbsRatingState) {
                    val showRatingButton = state2.showRatingButton
                    val thumbsRatingState = state2.thumbsRatingState
                    header.btnRatingContainer.visibility = if (showRatingButton ?: false) View.VISIBLE else View.GONE
                    val context = header.context
                    // The text's content description uses the _alt strings, while the visible text
                    // below uses the plain strings for the same state.
                    header.btnRatingText.contentDescription = context.getString(
                        when (thumbsRatingState) {
                            ThumbsRatingState.UP -> R.string.button_rate_up_alt
                            ThumbsRatingState.DOWN -> R.string.button_rate_down_alt
                            ThumbsRatingState.UNRATED -> R.string.button_rate_unrated_alt
                        }
                    )
                    val context2 = header.context
                    header.btnRatingText.text = context2.getString(
                        when (thumbsRatingState) {
                            ThumbsRatingState.UP -> R.string.button_rate_up
                            ThumbsRatingState.DOWN -> R.string.button_rate_down
                            ThumbsRatingState.UNRATED -> R.string.button_rate_unrated
                        }
                    )
                    val btnRating = header.btnRating
                    // UP and DOWN get a state description. UNRATED gets null, which clears any
                    // earlier one.
                    val string = when (thumbsRatingState) {
                        ThumbsRatingState.UP -> header.context.getString(R.string.button_rate_up_alt)
                        ThumbsRatingState.DOWN -> header.context.getString(R.string.button_rate_down_alt)
                        ThumbsRatingState.UNRATED -> null
                    }
                    // Before API 30 the state description is kept in tags and merged into the content description
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                        if (btnRating.contentDescription != androidx.window.layout.d_2.k(btnRating)) {
                            btnRating.setTag(R.id.tag_support_content_description, btnRating.contentDescription)
                        }
                        btnRating.setTag(R.id.tag_support_state_description, string)
                        btnRating.contentDescription = androidx.window.layout.d_2.k(btnRating)
                    } else {
                        // From API 30 the platform property holds the state description directly.
                        btnRating.stateDescription = string
                    }
                    val btnRating2 = header.btnRating
                    val resources = header.context.resources
                    // UP and DOWN show filled thumbs, while UNRATED shows the outlined thumbs-up.
                    val drawableId = when (thumbsRatingState) {
                        ThumbsRatingState.UP -> R.drawable.branding_ic_general_thumbs_up
                        ThumbsRatingState.DOWN -> R.drawable.branding_ic_general_thumbs_down
                        ThumbsRatingState.UNRATED -> R.drawable.branding_ic_general_thumbs_up_outline
                    }
                    btnRating2.setImageDrawable(ResourcesCompat.getDrawable(resources, drawableId, null))
                }
                // Download handling runs only when the download state or the downloadable flag
                // changed.
                if (header.headerData.downloadState != state2.downloadState || header.headerData.downloadable != state2.downloadable) {
                    val downloadAvailable = state2.downloadable
                    val title = state2.title
                    val downloadState = state2.downloadState
                    // The click listener is attached only when the container goes from not visible
                    // to visible, so repeated binds do not keep reassigning it.
                    if (downloadAvailable && header.btnDownloadContainer.visibility != View.VISIBLE) {
                        header.btnDownloadContainer.visibility = View.VISIBLE
                        // The call goes to the HeaderView's own listener. If that is null, the tap
                        // does nothing.
                        header.downloadButton.setOnClickListener { header.headerViewListener?.onDownloadClicked() }
                    } else if (!downloadAvailable && header.btnDownloadContainer.visibility == View.VISIBLE) {
                        header.btnDownloadContainer.visibility = View.GONE
                    }
                    if (downloadState != null) {
                        val offsetDateTime = downloadState.expiration
                        // Uses the same gone rule as the episode rows: state 2 with a missing or
                        // past expiration.
                        val gone = downloadState.state == 2 && (offsetDateTime == null || offsetDateTime.isBefore(OffsetDateTime.now()))
                        header.downloadButton.setState(downloadState.assetId, downloadState.title, downloadState.state, downloadState.deleting || downloadState.processing, gone, downloadState.renewalAllowed, downloadState.progress)
                    } else {
                        // With no download state, the header's plain icon is keyed by the title,
                        // not by an id.
                        header.downloadButton.setDownloadIcon(title)
                    }
                }
                // headerData is assigned only after the favorite, rating and download comparisons
                // above. Assigning it earlier would make every comparison equal, and those buttons
                // would never update.
                header.updateVisibility()
                header.headerData = state2
                // The play header receives the new state every time the header state changes,
                // without a finer comparison.
                holder.binding.playHeaderView.updateAsset(state2)

                val binding = holder.binding
                // When needsFullBind() is false, headerState must be non-null, or the !! throws.
                // The fixed texts are rewritten only for a full bind or when isSameHeader reports
                // a different header.
                if (holder.needsFullBind() || !holder.headerState!!.isSameHeader(state2)) {
                    binding.age.text = state2.ageLimit
                    // Age must be set first, because its visibility decides the metadata prefix
                    // below. With age "12" and metadata "Drama", the separator is prepended to
                    // "Drama". With an empty age, the text is just "Drama".
                    binding.age.visibility = if (binding.age.text.isNotEmpty()) View.VISIBLE else View.GONE
                    binding.textHeaderTitle.text = state2.title
                    val textDescription = binding.textHeaderDescription
                    textDescription.ellipsisColor = ContextCompat.getColor(holder.context, R.color.branding_accent_alt)
                    textDescription.isClickable = true
                    // The two-line limit and the ellipsis color are reapplied on every full bind.
                    textDescription.maxLines = 2
                    textDescription.text = state2.description
                    textDescription.visibility = if (textDescription.text.isNotEmpty()) View.VISIBLE else View.GONE
                    binding.textHeaderMetadata.text = if (binding.age.visibility == View.VISIBLE) "\u200b\u00a0\u00a0\u2022\u00a0\u00a0" + state2.metadata else state2.metadata
                    binding.textHeaderMetadata.visibility = if (binding.textHeaderMetadata.text.isNotEmpty()) View.VISIBLE else View.GONE
                    if (state2.branding.isNotEmpty()) {
                        binding.imageHeaderBranding.visibility = View.VISIBLE
                        holder.uiHelpers.imageConfig().loadImageUrl(binding.imageHeaderBranding, state2.branding, false)
                    } else {
                        binding.imageHeaderBranding.visibility = View.GONE
                    }
                    val notice = state2.notice
                    if (notice != null) {
                        binding.textNotice.text = notice.text
                        binding.textNotice.visibility = View.VISIBLE
                    } else {
                        binding.textNotice.visibility = View.GONE
                    }
                    if (state2.isMovie) {
                        binding.imageHeaderPosterMovie.visibility = View.VISIBLE
                        // The movie poster is loaded only when the image src is non-empty, with
                        // corners rounded by the detail_cover_radius dimension.
                        val posterUrl = state2.image?.src
                        if (!posterUrl.isNullOrEmpty()) {
                            holder.uiHelpers.imageConfig().loadSumoImageUrl(
                                binding.imageHeaderPosterMovie,
                                SumoImageUrl(posterUrl, "moviePoster"),
                                cornerRadius = holder.context.resources.getDimension(R.dimen.detail_cover_radius).toInt()
                            )
                        }
                    }
                }
                // The trailer button is compared only against the holder cache, not against
                // headerData.
                if (holder.needsFullBind() || holder.headerState!!.showTrailerButton != state2.showTrailerButton) {
                    binding.headerView.btnTrailerContainer.visibility = if (state2.showTrailerButton) View.VISIBLE else View.GONE
                }
                if (holder.needsFullBind() || holder.headerState!!.playbackInfo != state2.playbackInfo) {
                    binding.textHeaderInfo.text = state2.playbackInfo
                    binding.textHeaderInfo.visibility = if (state2.playbackInfo.isNotEmpty()) View.VISIBLE else View.GONE
                }
                val cast = state2.castAndCrews
                // Cast links are rebuilt only when the list changed or a full bind is needed. An
                // empty list hides both the cast label and the cast text.
                if (holder.needsFullBind() || holder.headerState!!.castAndCrews != cast) {
                    val color = holder.context.getColor(R.color.branding_primary)
                    val color1 = holder.context.getColor(R.color.branding_text)
                    if (cast.isNotEmpty()) {
                        binding.headerCast.visibility = View.VISIBLE
                        binding.textCast.visibility = View.VISIBLE
                        val builder = SpannableStringBuilder()
                        // Names are joined with two spaces, with none after the last name. For
                        // ["Ann", "Bo"], the text is "Ann  Bo". Spans cover offsets 0 to 3 and 5
                        // to 7.
                        cast.forEachIndexed { index, castMember ->
                            val spans = arrayOf(PlayLinkSpan(holder, castMember), LinkColorSpan(color, color1))
                            val length = builder.length
                            builder.append(castMember.actor)
                            for (span in spans) {
                                // Each click span and color span covers exactly the characters of
                                // one name, from the old length to the new length.
                                builder.setSpan(span, length, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                            }
                            if (index < cast.size - 1) {
                                builder.append("  ")
                            }
                        }
                        // Without LinkMovementMethod, clickable spans in a TextView do not receive
                        // taps.
                        binding.textCast.movementMethod = LinkMovementMethod.getInstance()
                        binding.textCast.text = SpannableString.valueOf(builder)
                    } else {
                        binding.headerCast.visibility = View.GONE
                        binding.textCast.visibility = View.GONE
                    }
                }
                val availabilityTexts = state2.availabilityTexts
                if (holder.needsFullBind() || holder.headerState!!.availabilityTexts != availabilityTexts) {
                    // Replace the text views referenced by the flow with one view per availability text
                    val referencedIds = binding.availabilityTextsFlow.referencedIds
                    // findViewById can return null for referenced ids that are no longer under the
                    // root, so the nulls are filtered out. Each old view is removed from both the
                    // root and the flow.
                    val oldViews = referencedIds.map { id -> binding.root.findViewById<View>(id) }
                    for (view in oldViews.filterNotNull()) {
                        binding.root.removeView(view)
                        binding.availabilityTextsFlow.removeView(view)
                    }
                    if (!availabilityTexts.isNullOrEmpty()) {
                        binding.headerAvailability.visibility = View.VISIBLE
                        binding.availabilityTextsFlow.visibility = View.VISIBLE
                        val textViews = availabilityTexts.map { text ->
                            val view = Tv2TextView(ContextThemeWrapper(holder.context, R.style.Sumo_TextAppearance_MetaDataText_Availability), null, 0)
                            view.id = ViewCompat.generateViewId()
                            view.text = text
                            view
                        }
                        for (view in textViews) {
                            // The view is added to the root first and then referenced by the flow.
                            // Flow only arranges views that are already children of the same
                            // ConstraintLayout.
                            binding.root.addView(view)
                            binding.availabilityTextsFlow.addView(view)
                        }
                    } else {
                        binding.headerAvailability.visibility = View.GONE
                        binding.availabilityTextsFlow.visibility = View.GONE
                    }
                }
                // The cache is updated last, after every comparison against the previous
                // headerState.
                holder.headerState = state2
            }
            // Season download is checked separately from header state, so it updates even when the
            // header itself is unchanged.
            if (holder.seasonDownload != item2.seasonDownload) {
                val seasonDownload = item2.seasonDownload
                holder.seasonDownload = seasonDownload
                val header = holder.binding.headerView
                // Compared against the HeaderView's previous seasonDownload, which is assigned
                // only at the end of this block. A null seasonDownload hides the button.
                if (header.seasonDownload?.enabled != seasonDownload?.enabled) {
                    header.btnDownloadSeasonContainer.visibility = if (seasonDownload?.enabled ?: false) View.VISIBLE else View.GONE
                }
                if (header.seasonDownload?.number != seasonDownload?.number || header.seasonDownload?.title != seasonDownload?.title) {
                    // The count is the trimmed title parsed as an integer, falling back to number.
                    // A title of " 3 " gives 3, while a title of "Season" gives the number field.
                    val count = seasonDownload?.title?.trim()?.toIntOrNull() ?: seasonDownload?.number
                    header.btnDownloadSeasonText.text = header.context.getString(R.string.sumo_details_download_btn_text, count?.toString())
                }
                header.updateVisibility()
                header.seasonDownload = seasonDownload
            }
        } else if (holder is FeedViewHolder) {
            // Feed rows receive the Related item's feed along with the position.
            val item3 = getItem(position) as ListItem.Related
            holder.bind(position, item3.feed)
        } else {
            holder.bind(position)
        }
    }

    /**
     * Returns a layout id, which onCreateViewHolder uses directly. Any item that is none of the
     * listed kinds is treated as an episode. It uses the tabbed layout when either flag is set,
     * and the card layout otherwise.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        if (item is ListItem.Header) {
            return R.layout.list_detail_header
        }
        if (item is ListItem.Seasons) {
            return R.layout.list_item_seasons
        }
        if (item is ListItem.Related) {
            return R.layout.feed_cards_list
        }
        if (item is ListItem.RelatedDivider) {
            return R.layout.list_item_related_divider
        }
        if (item is ListItem.Loading) {
            return R.layout.list_item_episode_loading
        }
        if (item is ListItem.EmptyItem) {
            return R.layout.list_item_episode_empty
        }
        if (item is ListItem.SectionHeader) {
            return R.layout.list_item_section_header
        }
        if (item is ListItem.SubSectionHeader) {
            return R.layout.list_item_subsection_header
        }
        if (showSeasons || tabbedLayout) {
            return R.layout.list_item_episode_tabbed
        }
        return R.layout.list_item_episode
    }

    /**
     * Paired with setHasStableIds(true) in init, so each ListItem.id must stay constant for the
     * same logical row.
     */
    override fun getItemId(position: Int): Long {
        return getItem(position).id
    }

    /**
     * Items count as the same row when their ids match, and as unchanged when they are equal. So
     * an item that keeps its id but changes a field is rebound in place rather than removed and
     * reinserted.
     */
    class DiffCallback : DiffUtil.ItemCallback<ListItem>() {
        override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
            return oldItem == newItem
        }

        override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
            return oldItem.id == newItem.id
        }
    }

    /**
     * Each holder gets its own SeasonListAdapter. Its third argument is 2 when tabbedLayout is set
     * and 1 otherwise. The init block sets up the horizontal list, its spacing and its bottom
     * margin once per holder.
     */
    inner class SeasonsViewHolder(val binding: RecyclerPairBinding) : ThrottledViewHolder(binding.root) {
        var seasonAdapter = SeasonListAdapter(context, seasonListener, if (tabbedLayout) 2 else 1)

        init {
            val seasonRecycler = binding.secondList
            seasonRecycler.setHasFixedSize(true)
            seasonRecycler.layoutManager = LinearLayoutManager(seasonRecycler.context, LinearLayoutManager.HORIZONTAL, false)
            val dimensionPixelSize = seasonRecycler.context.resources.getDimensionPixelSize(R.dimen.season_item_spacing)
            seasonRecycler.addItemDecoration(SpacingItemDecoration(true, dimensionPixelSize))
            // The margin params are reassigned to the view so the new bottom margin takes effect.
            // The cast requires the parent to supply margin-capable params.
            val layoutParams = seasonRecycler.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.bottomMargin = (if (tabbedLayout) seasonRecycler.context.resources.getDimension(R.dimen.seasons_tabbed_margin_bottom) else seasonRecycler.context.resources.getDimension(R.dimen.seasons_seasonal_margin_bottom)).toInt()
            seasonRecycler.layoutParams = layoutParams
            seasonRecycler.adapter = seasonAdapter
        }

        /**
         * The season items are handed to the nested adapter, and the list is hidden when there are
         * no seasons.
         */
        override fun bind(position: Int) {
            val seasonsItem = getItem(position) as ListItem.Seasons
            seasonAdapter.submitList(seasonsItem.seasonItems)
            binding.secondList.visibility = if (seasonsItem.seasonItems.isNotEmpty()) View.VISIBLE else View.GONE
        }
    }

    /**
     * Has no bind override, so binding a divider falls through to ThrottledViewHolder.bind.
     */
    inner class DividerViewHolder(binding: SpaceViewBinding) : ThrottledViewHolder(binding.root)

    inner class SectionHeaderViewHolder(val binding: FrameSubtitleBinding) : ThrottledViewHolder(binding.root) {
        override fun bind(position: Int) {
            val item = getItem(position) as ListItem.SectionHeader
            binding.text.text = item.sectionHeader
        }
    }

    inner class SubSectionHeaderViewHolder(val binding: FrameCaptionBinding) : ThrottledViewHolder(binding.root) {
        override fun bind(position: Int) {
            val item = getItem(position) as ListItem.SubSectionHeader
            binding.text.text = item.subSectionHeader
        }
    }

    /**
     * A placeholder row: binding changes nothing on the inflated loading view.
     */
    inner class LoadingViewHolder(view: View) : ThrottledViewHolder(view) {
        override fun bind(position: Int) {
        }
    }

    /**
     * An empty-state row: binding changes nothing on the inflated view.
     */
    inner class EmptyViewHolder(view: View) : ThrottledViewHolder(view) {
        override fun bind(position: Int) {
        }
    }

    /**
     * Implemented by the host screen. It receives every event from the header, episode rows,
     * season selector and related feed rows, as routed by the listener objects above.
     */
    interface DetailListener {
        fun onAction(callToAction: CallToAction)

        fun onBackPressed()

        fun onCastMemberClicked(castAndCrew: CastAndCrew)

        fun onDownloadClicked()

        fun onEpisodeDetailsClicked(episodeItem: ListItem.EpisodeItem)

        fun onEpisodeDownloadClicked(episodeItem: ListItem.EpisodeItem)

        fun onEpisodePlayClicked(episodeItem: ListItem.EpisodeItem)

        fun onFavoriteClicked()

        fun onFeedItemClicked(feed: Feed)

        fun onFeedMenuOpened(feed: Feed)

        fun onFeedSelected(feedCard: FeedCard, feedType: Feed.FeedType)

        fun onHeaderPlayClicked()

        fun onInfoClicked()

        fun onPlayHeaderDismissed()

        fun onRateClick()

        fun onSeasonSelected(season: SeasonListItem.Season)

        fun onShareClicked()

        fun onTrailerClicked()
    }
}
