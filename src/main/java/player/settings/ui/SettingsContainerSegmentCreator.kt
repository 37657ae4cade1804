/*
 * Builds a player settings overlay: a frame that holds a vertical panel and a bottom-end triangle,
 * with the panel empty and the triangle hidden at first. build subscribes to session events, and
 * each PlaybackStopped event opens or closes the panel, using whether the panel has children as
 * the open flag. Opening fills the panel through populateSettings with a title and a table of rows
 * for subtitles, quality and stream info. The subtitle, quality and title rows get click listeners
 * that receive this creator, the panel and the player. build must run before any item is built,
 * because it sets textColor and creates the triangle view.
 */
package player.settings.ui

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.transition.Fade
import app.ui.layout.ViewGroupComponent
import app.player.view.PlayerViewCreator
import app.offline.AssetOfflineInfo
import app.player.events2.PlayerEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import media.MediaSubtitleTrack
import player.config.BitrateQuality
import media.playback.events.VideoPlayer
import player.ui3.PlayerUiSession
import transition.VisibilityStrategy
import java.util.Locale
import no.amedia.direktesport.R
import no.tv2.android.lib.player.ui.creator.view.PlayerUISegmentFrameLayout

/**
 * The reference defaults to "settings" and becomes the name of defaultSettings.
 */
class SettingsContainerSegmentCreator(reference: String = "settings") : ViewGroupComponent() {

    /**
     * Holds the reference so defaultSettings can expose it as a named item.
     */
    private val source = ReferenceSource(reference)

    /**
     * Stays 0 until build loads the branding colour, so items built before build would get colour
     * 0.
     */
    @ColorInt
    var textColor: Int = 0
    /**
     * Created in build; settingsToggled shows it while the panel is open and hides it while the
     * panel is closed.
     */
    private lateinit var bottomTriangleImageView: ImageView
    /**
     * Fades the segment frame in and out when its visibility changes.
     */
    private var transition = VisibilityStrategy.Animate(Fade())

    companion object {
        const val DEFAULT_STYLE = 0
    }

    /**
     * Its name is the constructor reference, for example "settings" with the default argument.
     */
    override val defaultSettings: PlayerViewCreator.NamedItem = source

    /**
     * Passes the fade transition to the frame and reports the new view through onCreated before
     * returning it.
     */
    override fun createView(context: Context): PlayerUISegmentFrameLayout =
        PlayerUISegmentFrameLayout(context, visibilityTransition = transition).also {
            onCreated.invoke(it)
        }

    override fun build(
        context: Context,
        components: Set<PlayerViewCreator<out View>>,
        uiSession: PlayerUiSession
    ): PlayerUISegmentFrameLayout {
        textColor =
            ContextCompat.getColor(context, R.color.branding_text_alt)
        // The cast assumes the base build returns the PlayerUISegmentFrameLayout type that
        // createView makes.
        val settingsContainer = super.build(context, components, uiSession) as PlayerUISegmentFrameLayout
        settingsContainer.layoutParams = layoutParams
        val bottomTriangleWidth =
            context.resources.getDimensionPixelSize(R.dimen.lib_player_ui_settings_triangle_width)
        val bottomTriangleMarginEnd =
            context.resources.getDimensionPixelSize(R.dimen.lib_player_ui_settings_triangle_margin_end)
        // The triangle starts GONE and only appears when settingsToggled opens the panel.
        bottomTriangleImageView = ImageView(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                bottomTriangleWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                // Pins the triangle to the frame's bottom-end corner, inset from the end by the
                // configured margin.
                gravity = Gravity.BOTTOM or Gravity.END
                marginEnd = bottomTriangleMarginEnd
            }
            visibility = View.GONE
            setImageResource(R.drawable.ic_player_settings_bottom_triangle)
        }
        val container = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            ).apply {
                // The margin keeps the panel's bottom edge above the frame's bottom, where the
                // bottom-aligned triangle is drawn.
                val bottomMarginPx = resources.getDimensionPixelSize(R.dimen.lib_player_ui_settings_bottom_margin)
                bottomMargin = bottomMarginPx
            }
            // Clips the panel's children to the outline of its background drawable.
            clipToOutline = true
            setBackgroundResource(R.drawable.player_settings_background)
        }
        settingsContainer.addView(container)
        // The triangle is added after the panel, so it draws on top of it.
        settingsContainer.addView(bottomTriangleImageView)

        // Each matching session event toggles the settings panel on the main thread
        uiSession.state.launch {
            // launchIn(this) ties the collection to the coroutine launched in uiSession.state.
            // withContext switches to Main because settingsToggled changes views.
            uiSession.events.subtitleEvents
                .filterIsInstance<PlayerEvent.PlaybackStopped>()
                .onEach {
                    withContext(Dispatchers.Main) {
                        settingsToggled(container, context, uiSession.playerSession)
                    }
                }
                .launchIn(this)
        }
        return settingsContainer
    }

    private fun settingsToggled(container: ViewGroup, context: Context, player: VideoPlayer) {
        // A non-empty panel counts as open, so this clears it and hides the triangle. An empty
        // panel is filled and the triangle is shown.
        if (container.childCount > 0) {
            container.removeAllViews()
            bottomTriangleImageView.visibility = View.GONE
        } else {
            bottomTriangleImageView.visibility = View.VISIBLE
            populateSettings(context, container, player)
        }
    }

    /**
     * Builds one selectable list entry for a subtitle track, where null stands for the "none"
     * choice. It is highlighted when it equals the player's selected track.
     */
    fun createSubtitleItem(
        context: Context,
        player: VideoPlayer,
        track: MediaSubtitleTrack?
    ): TextView {
        return TextView(context).apply {
            makeSelectable(this)
            // The track == null branch comes first, so the later it == null branch only matches a
            // real track with no language, which gets an empty label.
            val subtitleLanguage = track?.language.let {
                when {
                    track == null -> context.getString(R.string.player_settings_subtitles_option_none)
                    // For "no", a live stream gets the live label before any caption check.
                    // Otherwise a caption track gets the caption label, and any other track gets
                    // the plain label.
                    it == "no" -> {
                        val playbackData = player.events.playbackEvents.value
                        val isLive = playbackData.currentActive?.playbackInfo?.live == true
                        context.getString(
                            when {
                                isLive -> R.string.player_subtitles_live_language_no
                                track.isCaption -> R.string.player_subtitles_caption_language_no
                                else -> R.string.player_subtitles_language_no
                            }
                        )
                    }
                    it == null -> ""
                    else -> Locale.forLanguageTag(it).displayName
                }
            }
            text = subtitleLanguage
            applyTextPadding(this)
            // Equality also holds when both are null, so the "none" entry is highlighted while no
            // track is selected.
            if (track == player.tracks.selectedTrack) {
                applySelectedStyle(this)
            } else {
                setTextColor(textColor)
            }
            // Selects the track, then dispatches PlaybackStopped, the event type that the
            // subscription in build turns into a panel toggle.
            setOnClickListener {
                player.tracks.selectTrack(track)
                player.events.dispatch(PlayerEvent.PlaybackStopped)
            }
        }
    }

    /**
     * Clears the panel first, so repeated calls replace the content instead of stacking views.
     */
    fun populateSettings(context: Context, container: ViewGroup, player: VideoPlayer) {
        container.removeAllViews()
        // false marks this as the main title: it has no back arrow or click listener and is not
        // focusable.
        addTitle(R.string.player_settings_title, container, context, player, false)

        val settingsTableLayout = TableLayout(context).apply {
            setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.player_settings_background
                )
            )
        }

        // The subtitle row and its separator are only added when the player lists at least one
        // track.
        val subtitleTracks = player.tracks.tracks
        if (subtitleTracks.isNotEmpty()) {
            TableRow(context).apply {
                applyRowPadding(this)
                val indicator = AppCompatTextView(context).apply {
                    layoutParams = TableRow.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        marginEnd =
                            context.resources.getDimensionPixelSize(R.dimen.lib_player_ui_setting_item_with_value_end_padding)
                    }
                    text = context.getString(R.string.player_settings_subtitles)
                    setTextColor(textColor)
                    applyDrawableStyle(this, R.drawable.ic_player_subtitles)
                }
                val selectedOption = AppCompatTextView(context).apply {
                    layoutParams = TableRow.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        gravity = Gravity.BOTTOM or Gravity.END
                    }
                    val subtitleLanguage = player.tracks.selectedTrack
                    // A selected track whose language is "no" shows the local label, another selected
                    // track shows its language name, and no selection shows the "none" label.
                    text =
                        when {
                            subtitleLanguage == null ->
                                context.getString(R.string.player_settings_subtitles_option_none)
                            // This row always uses the caption label for "no". The list items in
                            // createSubtitleItem also check live and caption state.
                            subtitleLanguage.language == "no" ->
                                context.getString(R.string.player_subtitles_caption_language_no)
                            else -> subtitleLanguage.language?.let { Locale.forLanguageTag(it).displayName } ?: ""
                        }
                    applySelectedStyle(this)
                }
                makeSelectable(this)
                addView(indicator)
                addView(selectedOption)
                setOnClickListener(
                    SubtitlesOptionsClickListener(
                        this@SettingsContainerSegmentCreator,
                        container,
                        context,
                        player
                    )
                )
                settingsTableLayout.addView(this)
            }
            addSeparator(settingsTableLayout, context)
        }

        // Quality selection is hidden when the active asset has valid offline info
        val playbackData = player.events.playbackEvents.value
        // Null when there are no extras, no AssetOfflineInfo among them, or firstOrNull's result fails
        // isValid.
        val offlineInfo = playbackData.currentActive?.extra
            ?.filterIsInstance<AssetOfflineInfo>()
            ?.firstOrNull()
            ?.takeIf { it.isValid() }

        // With no valid offline info, the quality row is added. Otherwise it is skipped.
        if (offlineInfo == null) {
            TableRow(context).apply {
                applyRowPadding(this)
                val indicator = AppCompatTextView(context).apply {
                    layoutParams = TableRow.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        marginEnd =
                            context.resources.getDimensionPixelSize(R.dimen.lib_player_ui_setting_item_with_value_end_padding)
                    }
                    text = context.getString(R.string.player_quality_selector_title)
                    setTextColor(textColor)
                    applyDrawableStyle(this, R.drawable.ic_player_quality)
                }

                val selectedOption = AppCompatTextView(context).apply {
                    layoutParams = TableRow.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        gravity = Gravity.BOTTOM or Gravity.END
                    }
                    // The cast requires selectedState to hold a BitrateQuality, whose labelResId
                    // gives the shown text.
                    val quality = player.tracks.selectedState.value as BitrateQuality
                    setText(quality.labelResId)
                    applySelectedStyle(this)
                }
                makeSelectable(this)
                addView(indicator)
                addView(selectedOption)
                setOnClickListener(
                    QualityOptionsClickListener(
                        this@SettingsContainerSegmentCreator,
                        container,
                        context,
                        player
                    )
                )
                settingsTableLayout.addView(this)
            }
        }

        // Added whether or not the quality row was. When the subtitle row was added and the
        // quality row skipped, this separator directly follows the subtitles separator.
        addSeparator(settingsTableLayout, context)
        TableRow(context).apply {
            applyRowPadding(this)
            val indicator = AppCompatTextView(context).apply {
                layoutParams = TableRow.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    marginEnd =
                        context.resources.getDimensionPixelSize(R.dimen.lib_player_ui_setting_item_with_value_end_padding)
                }
                text = context.getString(R.string.player_settings_stream_info)
                setTextColor(textColor)
                applyDrawableStyle(this, R.drawable.ic_player_information)
            }
            makeSelectable(this)
            addView(indicator)
            // Dispatches PlaybackStopped, which the build subscription handles as a toggle, and
            // then PlaybackCompleted.
            setOnClickListener {
                player.events.dispatch(PlayerEvent.PlaybackStopped)
                player.events.dispatch(PlayerEvent.PlaybackCompleted)
            }
            settingsTableLayout.addView(this)
        }

        // The id is given to the table, not to the outer panel.
        settingsTableLayout.id = R.id.modules_player_ui_creator_settings_container
        container.addView(settingsTableLayout)
    }

    /**
     * Appends a full-width centred title to the container. A submenu title gets a start arrow and
     * a click listener built with this creator, the container and the player. A main title is made
     * non-focusable.
     */
    fun addTitle(
        @StringRes titleResourceId: Int,
        container: ViewGroup,
        context: Context,
        player: VideoPlayer,
        isSubmenuTitle: Boolean
    ) {
        var backwardsButtonOffset = 0
        val title = AppCompatTextView(context).apply {
            val titlePadding =
                context.resources.getDimensionPixelSize(R.dimen.video_controls_defaults_settings_title_padding_top_bottom)
            background = ContextCompat.getDrawable(
                context,
                R.drawable.player_settings_title_background
            )
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            text = context.getString(titleResourceId)
            if (isSubmenuTitle) {
                // Adds the arrow drawable's intrinsic width to the end padding. For example, with
                // titlePadding 10 and an arrow 30 wide, the end padding becomes 10 + 10 + 30 = 50,
                // against 20 for a main title.
                backwardsButtonOffset +=
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_player_left_arrow_padded
                    )?.intrinsicWidth!!
                applyDrawableStyle(this, R.drawable.ic_player_left_arrow_padded)
                setOnClickListener(
                    SettingsMenuClickListener(
                        this@SettingsContainerSegmentCreator,
                        container,
                        context,
                        player
                    )
                )
            } else {
                isFocusable = false
                isFocusableInTouchMode = false
            }

            // The extra end padding offsets the start-side arrow, which pulls the centred text
            // back from the end.
            setPadding(
                titlePadding,
                titlePadding,
                titlePadding + titlePadding + backwardsButtonOffset,
                titlePadding
            )
            gravity = Gravity.CENTER_HORIZONTAL
            setTextColor(textColor)
        }
        container.addView(title)
    }

    /**
     * Uses the big padding horizontally and the normal padding vertically, for the subtitle list
     * entries.
     */
    fun applyTextPadding(textView: TextView) {
        val verticalPadding =
            textView.context.resources.getDimensionPixelSize(R.dimen.lib_player_ui_setting_item_padding)
        val horizontalPadding =
            textView.context.resources.getDimensionPixelSize(R.dimen.lib_player_ui_setting_item_padding_big)
        textView.setPadding(
            horizontalPadding,
            verticalPadding,
            horizontalPadding,
            verticalPadding
        )
    }

    /**
     * Marks a value as selected with the accent colour and bold weight. It keeps the current
     * typeface family.
     */
    fun applySelectedStyle(textView: TextView) {
        val context = textView.context
        val selectedTextColor = ContextCompat.getColor(
            context,
            R.color.branding_accent
        )
        textView.setTextColor(selectedTextColor)
        textView.setTypeface(textView.typeface, Typeface.BOLD)
    }

    /**
     * Pads all four sides of a settings row with the same item padding.
     */
    private fun applyRowPadding(tableRow: TableRow) {
        val padding =
            tableRow.context.resources.getDimensionPixelSize(R.dimen.lib_player_ui_setting_item_padding)
        tableRow.setPadding(
            padding,
            padding,
            padding,
            padding
        )
    }

    /**
     * Places the icon at the start (left) of the text with the configured gap. The other three
     * drawable slots are cleared.
     */
    private fun applyDrawableStyle(textView: AppCompatTextView, @DrawableRes drawableResId: Int) {
        textView.compoundDrawablePadding =
            textView.context.resources.getDimensionPixelSize(R.dimen.lib_player_ui_settings_drawable_padding)
        val context = textView.context
        textView.setCompoundDrawablesWithIntrinsicBounds(
            ContextCompat.getDrawable(
                context,
                drawableResId
            ),
            null,
            null,
            null
        )
    }

    /**
     * Adds a thin coloured line as its own row, with horizontal padding only.
     */
    private fun addSeparator(settingsTableLayout: TableLayout, context: Context) {
        TableRow(context).apply {
            val paddingHorizontal =
                context.resources.getDimensionPixelSize(R.dimen.lib_player_ui_setting_item_padding)
            setPadding(
                paddingHorizontal,
                0,
                paddingHorizontal,
                0
            )
            val separator = View(context)
            separator.layoutParams = TableRow.LayoutParams(
                TableRow.LayoutParams.MATCH_PARENT,
                context.resources.getDimensionPixelSize(R.dimen.lib_player_ui_settings_separator_height)
            ).apply {
                // Spanning two columns lets the line cross both the label and the value column.
                span = 2
            }
            separator.setBackgroundColor(
                ContextCompat.getColor(
                    context, R.color.branding_main_30
                )
            )
            addView(separator)
            settingsTableLayout.addView(this)
        }
    }

    /**
     * Makes a view focusable and gives it the theme's selectableItemBackground as its background,
     * replacing any earlier background.
     */
    fun makeSelectable(view: View) {
        view.isFocusable = true
        val attrs = intArrayOf(de.ixravan.mobile.R.attr.selectableItemBackground)
        val typedArray = view.context.obtainStyledAttributes(attrs)
        try {
            // getResourceId returns 0 when the attribute does not resolve, and
            // setBackgroundResource(0) then removes the background.
            view.setBackgroundResource(typedArray.getResourceId(0, 0))
        } finally {
            // Recycled in finally, so the TypedArray is released even if setting the background
            // throws.
            typedArray.recycle()
        }
    }
}
